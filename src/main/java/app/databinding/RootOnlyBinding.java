/*
 * Wraps any single View as a ViewBinding; getRoot returns exactly the view passed to the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
    public final View root;

    public RootOnlyBinding(final View root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
