/*
 * Inflates the 8dp margin list item and wraps its root view, which may be any View because no
 * child is looked up or cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutRes;

public final class Margin8dpBinding implements ViewBinding {
    public final View rootView;

    public Margin8dpBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static Margin8dpBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent
    ) {
        // attachToRoot is false, so the caller attaches the view; parent only lends layout
        // parameters.
        View view = inflater.inflate(LayoutRes.list_item_margin_8dp, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new Margin8dpBinding(view);
        }
    }
}
