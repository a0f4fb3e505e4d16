package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single view of any type, which is also the root.
 */
public final class RootOnlyBinding implements ViewBinding {
    public final View root;

    public RootOnlyBinding(final View paramView) {
        this.root = paramView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
