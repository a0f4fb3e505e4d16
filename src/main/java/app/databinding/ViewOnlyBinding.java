/*
 * Wraps one View as a ViewBinding; the constructor keeps the view, and getRoot returns that same
 * instance.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewOnlyBinding implements ViewBinding {
    public final View root;

    public ViewOnlyBinding(final View root, final int paramInt) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
