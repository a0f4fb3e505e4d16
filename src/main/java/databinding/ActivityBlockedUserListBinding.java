/*
 * Binds the blocked-user list screen. It keeps the root, a RecyclerView and an empty-state
 * TextView, and builds the holder through bind only after both children are found by ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_blocked_user_list: its root and the views the code reads. */
public final class ActivityBlockedUserListBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBlockedUser;
    @NonNull
    public final android.widget.TextView tvEmptyUser;

    public ActivityBlockedUserListBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvBlockedUser, @NonNull android.widget.TextView tvEmptyUser) {
        this.rootView = rootView;
        this.rvBlockedUser = rvBlockedUser;
        this.tvEmptyUser = tvEmptyUser;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_blocked_user_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityBlockedUserListBinding bind(@NonNull View rootView) {
        int id;
        // rvBlockedUser is looked up first, so when both children are missing the error names
        // rvBlockedUser rather than tvEmptyUser.
        missingId: {
            id = com.zalrivia.everytime.R.id.rvBlockedUser;
            androidx.recyclerview.widget.RecyclerView rvBlockedUser = rootView.findViewById(id);
            if (rvBlockedUser == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEmptyUser;
            android.widget.TextView tvEmptyUser = rootView.findViewById(id);
            if (tvEmptyUser == null) break missingId;
            // Both children were found, so the holder never carries a null view reference.
            return new ActivityBlockedUserListBinding(rootView, rvBlockedUser, tvEmptyUser);
        }
        // id still holds the ID whose lookup returned null, because each lookup assigned it just
        // before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
