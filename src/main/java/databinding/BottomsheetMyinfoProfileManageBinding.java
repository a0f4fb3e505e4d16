/*
 * Binds the bottomsheet_myinfo_profile_manage layout: a RecyclerView for the menu and a title text
 * under a plain View root. inflate inflates the layout and hands it to bind. bind looks up rvMenu
 * and then tvTitle by id and throws on the first one missing, so a binding returned by bind has
 * both set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout bottomsheet_myinfo_profile_manage: its root and the views the code reads. */
public final class BottomsheetMyinfoProfileManageBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenu;
    @NonNull
    public final android.widget.TextView tvTitle;

    public BottomsheetMyinfoProfileManageBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvMenu, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.rvMenu = rvMenu;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetMyinfoProfileManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetMyinfoProfileManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only informs layout params here, because attachToRoot is false.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.bottomsheet_myinfo_profile_manage, parent, false);
        // A caller passing attachToParent true must also pass a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static BottomsheetMyinfoProfileManageBinding bind(@NonNull View rootView) {
        int id;
        // If rvMenu is missing, the block is left before tvTitle is looked up, so the message
        // names rvMenu even when both views are absent.
        missingId: {
            id = com.zalrivia.everytime.R.id.rvMenu;
            androidx.recyclerview.widget.RecyclerView rvMenu = rootView.findViewById(id);
            if (rvMenu == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            return new BottomsheetMyinfoProfileManageBinding(rootView, rvMenu, tvTitle);
        }
        // Reached only through a break; converts the failed id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
