/*
 * Binding for the list_item_myinfo_bottomsheet_menu layout that exposes the root and one tvMenu
 * TextView. inflate builds the layout and passes the root to bind. bind searches for tvMenu and
 * builds the binding only if it is found; otherwise it throws a NullPointerException that names
 * the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_myinfo_bottomsheet_menu: its root and the views the code reads. */
public final class ListItemMyinfoBottomsheetMenuBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvMenu;

    public ListItemMyinfoBottomsheetMenuBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvMenu) {
        this.rootView = rootView;
        this.tvMenu = tvMenu;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMyinfoBottomsheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMyinfoBottomsheetMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_myinfo_bottomsheet_menu, parent, false);
        if (attachToParent) parent.addView(root);
        // The binding is built from the inflated root whether or not it was attached, so in both
        // cases the caller gets the same kind of object.
        return bind(root);
    }

    @NonNull
    public static ListItemMyinfoBottomsheetMenuBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, leaving this block always means tvMenu was not found under the
        // root.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvMenu;
            android.widget.TextView tvMenu = rootView.findViewById(id);
            if (tvMenu == null) break missingId;
            return new ListItemMyinfoBottomsheetMenuBinding(rootView, tvMenu);
        }
        // The resource name is looked up only on this failure path, so a successful bind makes no
        // name lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
