/*
 * Binds dialog_chat_room_join_nickname, which has a loading container, the room's profile image, a
 * name input, a completion label, a close button and a camera view. inflate creates the tree and
 * passes it to bind, which resolves all six ids in order and throws a NullPointerException naming
 * the first one that is absent. The constructor runs only when every lookup succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout dialog_chat_room_join_nickname: its root and the views the code reads. */
public final class DialogChatRoomJoinNicknameBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.LinearLayout llLoadingContainer;
    @NonNull
    public final android.widget.ImageView ivChatRoomProfile;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.TextView tvComplete;

    @NonNull
    public final android.widget.ImageView ivClose;
    /**
     * Typed as a plain View, so the view under this id may be of any View subclass; callers get
     * only View methods through this field without a cast.
     */
    @NonNull
    public final android.view.View cvCamera;
    /**
     * The assignments run in a different order from the parameters, which has no effect because
     * each final field is set once; the parameter order is what must stay in step with bind.
     */
    public DialogChatRoomJoinNicknameBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout llLoadingContainer, @NonNull android.widget.ImageView ivChatRoomProfile, @NonNull android.widget.EditText etName, @NonNull android.widget.TextView tvComplete, @NonNull android.widget.ImageView ivClose, @NonNull android.view.View cvCamera) {
        this.ivClose = ivClose;
        this.cvCamera = cvCamera;
        this.rootView = rootView;
        this.llLoadingContainer = llLoadingContainer;
        this.ivChatRoomProfile = ivChatRoomProfile;
        this.etName = etName;
        this.tvComplete = tvComplete;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatRoomJoinNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatRoomJoinNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout parameters to the inflated root; the addView below attaches
        // it when asked, which requires a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.dialog_chat_room_join_nickname, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomJoinNicknameBinding bind(@NonNull View rootView) {
        // Example: with llLoadingContainer, ivChatRoomProfile and etName present but tvComplete
        // absent, the break leaves id at tvComplete's id, the message names tvComplete, and
        // ivClose and cvCamera are never looked up.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.llLoadingContainer;
            android.widget.LinearLayout llLoadingContainer = rootView.findViewById(id);
            if (llLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivChatRoomProfile;
            android.widget.ImageView ivChatRoomProfile = rootView.findViewById(id);
            if (ivChatRoomProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.etName;
            android.widget.EditText etName = rootView.findViewById(id);
            if (etName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvComplete;
            android.widget.TextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivClose;
            android.widget.ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) break missingId;
            id = com.zalrivia.everytime.R.id.cvCamera;
            android.view.View cvCamera = rootView.findViewById(id);
            if (cvCamera == null) break missingId;
            return new DialogChatRoomJoinNicknameBinding(rootView, llLoadingContainer, ivChatRoomProfile, etName, tvComplete, ivClose, cvCamera);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
