/*
 * Holds the two views of one community install-description row, the LinearLayout root and the
 * RelativeLayout content area. The caller hands both in, and the class itself inflates nothing and
 * finds no views.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_community_install_desc: its root and the views the code reads. */
public final class ListItemCommunityInstallDescBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;

    /**
     * Stores the references as given, without any lookup or checks.
     */
    public ListItemCommunityInstallDescBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
