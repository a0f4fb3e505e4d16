/*
 * Inflates the list_item_margin_1px layout and wraps its root View as it is, with no cast and no
 * child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutRes;

public final class MarginDividerBinding implements ViewBinding {
    public final View rootView;

    public MarginDividerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static MarginDividerBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent
    ) {
        // The view is not attached to parent; a null result becomes a NullPointerException with
        // the message rootView before any binding is built.
        View view = inflater.inflate(LayoutRes.list_item_margin_1px, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new MarginDividerBinding(view);
        }
    }
}
