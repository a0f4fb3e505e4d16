/*
 * Binds a root container and one child view, with the variant telling getRoot which container type
 * the root is. Variant 1 is returned as a LinearLayout and every other value as a FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final ViewGroup rootView;
    public final View frameChild;

    /**
     * Arguments come in the order variant, child, root, unlike the field order.
     */
    public ContainerBinding(int variant, View frameChild, ViewGroup rootView) {
        this.variant = variant;
        this.rootView = rootView;
        this.frameChild = frameChild;
    }

    @Override
    public final View getRoot() {
        ViewGroup rootView = this.rootView;
        int variant = this.variant;
        switch (variant) {
            case 0:
                {
                    FrameLayout layout;
                    // Both inner branches make the same cast, so the result depends only on the
                    // outer case.
                    switch (variant) {
                        case 0:
                            layout = (FrameLayout) rootView;
                            break;
                        default:
                            layout = (FrameLayout) rootView;
                            break;
                    }
                    return layout;
                }
            case 1:
                return (LinearLayout) rootView;
            // Covers every variant other than 0 and 1, returning the same FrameLayout cast as case
            // 0.
            default:
                {
                    FrameLayout layout;
                    switch (variant) {
                        case 0:
                            layout = (FrameLayout) rootView;
                            break;
                        default:
                            layout = (FrameLayout) rootView;
                            break;
                    }
                    return layout;
                }
        }
    }
}
