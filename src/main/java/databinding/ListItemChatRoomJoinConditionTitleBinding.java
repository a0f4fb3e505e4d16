/*
 * Binding for the list_item_chat_room_join_condition_title layout that exposes the root and a
 * single tvTitle TextView. The inflate overloads inflate the layout and pass it to bind. bind
 * needs tvTitle to be present and otherwise throws a NullPointerException that names the missing
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_chat_room_join_condition_title: its root and the views the code reads. */
public final class ListItemChatRoomJoinConditionTitleBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    @NonNull
    public final android.widget.TextView tvTitle;
    public ListItemChatRoomJoinConditionTitleBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle) {
        this.tvTitle = tvTitle;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemChatRoomJoinConditionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemChatRoomJoinConditionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_chat_room_join_condition_title, parent, false);
        // Attaching after inflation keeps the parent's layout params on the root; with
        // attachToParent false the caller must add the view itself.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemChatRoomJoinConditionTitleBinding bind(@NonNull View rootView) {
        // Only one lookup takes place, so when the throw below is reached, id always holds the
        // tvTitle id.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            return new ListItemChatRoomJoinConditionTitleBinding(rootView, tvTitle);
        }
        // Resolving the name can throw Resources.NotFoundException if the id is not in the root's
        // resources, in which case that exception replaces the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
