/*
 * Pairs a popup menu's root LinearLayout with the LinearLayout that holds its items, both found by
 * the caller.
 */
package databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for layout layout_popup_menu: the root is also the menu container. */
public final class PopupMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llMenuContainer;

    /**
     * The two arguments are stored separately, so callers may pass the same view for both.
     */
    public PopupMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMenuContainer) {
        this.rootView = rootView;
        this.llMenuContainer = llMenuContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
