/*
 * Binding for the list_item_chat_blocked_user layout that exposes the root plus a profile
 * ImageView and a name TextView. inflate builds the layout and hands the root to bind. bind looks
 * up ivProfileImage and then tvName, and builds the binding only if both are found. Otherwise it
 * throws, naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_chat_blocked_user: its root and the views the code reads. */
public final class ListItemChatBlockedUserBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    @NonNull
    public final android.widget.ImageView ivProfileImage;
    @NonNull
    public final android.widget.TextView tvName;
    /**
     * The fields are assigned in a different order from the parameters, but each receives its own
     * argument, so the order has no effect.
     */
    public ListItemChatBlockedUserBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivProfileImage, @NonNull android.widget.TextView tvName) {
        this.ivProfileImage = ivProfileImage;
        this.tvName = tvName;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemChatBlockedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemChatBlockedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_chat_blocked_user, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemChatBlockedUserBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to the error path with id still holding
        // the missing view's id; the return inside is reached only when every lookup succeeds.
        missingId: {
            id = com.zalrivia.everytime.R.id.ivProfileImage;
            android.widget.ImageView ivProfileImage = rootView.findViewById(id);
            if (ivProfileImage == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvName;
            android.widget.TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            return new ListItemChatBlockedUserBinding(rootView, ivProfileImage, tvName);
        }
        // getResourceName turns the numeric id into its full name, of the form package:id/tvName,
        // for the exception message. For example, a root without a tvName view gets past the first
        // check and stops at the second.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
