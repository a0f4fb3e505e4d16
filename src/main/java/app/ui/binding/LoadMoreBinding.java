/*
 * Inflates the load-more list item, whose whole layout is a single ProgressBar, and exposes that
 * ProgressBar as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutRes;

public final class LoadMoreBinding implements ViewBinding {
    public final ProgressBar rootView;

    public LoadMoreBinding(ProgressBar rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LoadMoreBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent
    ) {
        ProgressBar rootView;
        // Inflated without attaching to parent, so the caller adds the returned root; a root that
        // is not a ProgressBar fails at the cast below.
        View view = inflater.inflate(LayoutRes.list_item_load_more, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            rootView = (ProgressBar) view;
            return new LoadMoreBinding(rootView);
        }
    }
}
