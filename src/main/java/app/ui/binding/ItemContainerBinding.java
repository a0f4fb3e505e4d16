/*
 * Binds several list-item layouts whose roots differ by variant: 0 to 2 are LinearLayouts, 3 is a
 * FrameLayout, and any other value is a RelativeLayout. getRoot dispatches on the variant, sending
 * the LinearLayout cases through getLinearRoot.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemContainerBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final ViewGroup rootLayout;
    public final View listItem;
    public final View rootContainer;
    /**
     * Typed Object, so callers must cast it to whatever the bound layout placed there.
     */
    public final Object tvDescription;

    public ItemContainerBinding(ViewGroup rootLayout, View listItem, View rootContainer, Object tvDescription,
            int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.listItem = listItem;
        this.rootContainer = rootContainer;
        this.tvDescription = tvDescription;
    }

    /**
     * Casts to LinearLayout whatever the variant; calling it for variant 3 or above throws
     * ClassCastException unless the root really is a LinearLayout.
     */
    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        ViewGroup rootLayout = this.rootLayout;
        switch (variant) {
            case 0:
                return (LinearLayout) rootLayout;
            case 1:
                return (LinearLayout) rootLayout;
            default:
                return (LinearLayout) rootLayout;
        }
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootLayout = this.rootLayout;
        switch (variant) {
            case 0:
                return getLinearRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getLinearRoot();
            case 3:
                return (FrameLayout) rootLayout;
            default:
                // Any variant other than 0 to 3 lands here.
                return (RelativeLayout) rootLayout;
        }
    }
}
