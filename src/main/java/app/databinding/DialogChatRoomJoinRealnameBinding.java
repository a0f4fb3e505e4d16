package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout dialog_chat_room_join_realname: its root and the views the code reads. */
public final class DialogChatRoomJoinRealnameBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivChatRoomProfile;
    @NonNull
    public final android.widget.TextView tvName;

    public DialogChatRoomJoinRealnameBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivChatRoomProfile, @NonNull android.widget.TextView tvName) {
        this.rootView = rootView;
        this.ivChatRoomProfile = ivChatRoomProfile;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomJoinRealnameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatRoomJoinRealnameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.dialog_chat_room_join_realname, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomJoinRealnameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivChatRoomProfile;
            android.widget.ImageView ivChatRoomProfile = rootView.findViewById(id);
            if (ivChatRoomProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvName;
            android.widget.TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            return new DialogChatRoomJoinRealnameBinding((android.view.View) rootView, ivChatRoomProfile, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
