/*
 * Wraps a root ViewGroup plus one inner content ViewGroup, with getRoot casting the root according
 * to kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarContainerBinding implements ViewBinding {
    // Layout variant: 0 has a Toolbar root, any other value a LinearLayout root
    public final int kind;

    public final ViewGroup rootLayout;

    public final ViewGroup contentLayout;

    /**
     * kind is supplied by the caller and is not checked; because getRoot casts by it, a kind that
     * does not match the root's class throws ClassCastException.
     */
    public ToolbarContainerBinding(
        ViewGroup rootLayout,
        ViewGroup contentLayout,
        int kind
    ) {
        this.kind = kind;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    public View getRoot() {
        ViewGroup rootLayout = this.rootLayout;
        switch (this.kind) {
            case 0:
                return (Toolbar) rootLayout;
            default:
                return (LinearLayout) rootLayout;
        }
    }
}
