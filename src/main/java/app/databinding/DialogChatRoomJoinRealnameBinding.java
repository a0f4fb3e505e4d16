/*
 * Binds dialog_chat_room_join_realname, which shows the room's profile image, the user's name, a
 * title, an introduction input, a close button, a completion label, and a department container
 * with decor, enrollment and enter-year labels. inflate builds the tree and hands the root to
 * bind, which resolves ten ids in order and constructs the binding only if each one is found. The
 * first id that resolves to null ends the lookups and becomes the name in the thrown
 * NullPointerException.
 */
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

    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.EditText etIntroduce;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvComplete;
    @NonNull
    public final android.widget.LinearLayout llDeptContainer;
    @NonNull
    public final android.widget.TextView tvDecor;
    @NonNull
    public final android.widget.TextView tvEnrollment;
    @NonNull
    public final android.widget.TextView tvEnterYear;
    /**
     * The constructor takes ten views after the root; six are TextViews and etIntroduce is an
     * EditText, which is itself a TextView, so swapping any of these arguments compiles. The
     * assignments run in a different order from the parameters, which does not matter because each
     * final field is set once.
     */
    public DialogChatRoomJoinRealnameBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivChatRoomProfile, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.EditText etIntroduce, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvComplete, @NonNull android.widget.LinearLayout llDeptContainer, @NonNull android.widget.TextView tvDecor, @NonNull android.widget.TextView tvEnrollment, @NonNull android.widget.TextView tvEnterYear) {
        this.tvTitle = tvTitle;
        this.etIntroduce = etIntroduce;
        this.ivClose = ivClose;
        this.tvComplete = tvComplete;
        this.llDeptContainer = llDeptContainer;
        this.tvDecor = tvDecor;
        this.tvEnrollment = tvEnrollment;
        this.tvEnterYear = tvEnterYear;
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
        // Inflating without attaching lets parent shape the root's layout parameters while the
        // addView below does the attaching; asking to attach with a null parent throws there.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.dialog_chat_room_join_realname, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogChatRoomJoinRealnameBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up; for example, if the first seven views resolve
        // and tvDecor does not, the break leaves id at tvDecor's id and the message below names
        // tvDecor, while tvEnrollment and tvEnterYear are never checked.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivChatRoomProfile;
            android.widget.ImageView ivChatRoomProfile = rootView.findViewById(id);
            if (ivChatRoomProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvName;
            android.widget.TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.etIntroduce;
            android.widget.EditText etIntroduce = rootView.findViewById(id);
            if (etIntroduce == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivClose;
            android.widget.ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvComplete;
            android.widget.TextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) break missingId;
            id = com.zalrivia.everytime.R.id.llDeptContainer;
            android.widget.LinearLayout llDeptContainer = rootView.findViewById(id);
            if (llDeptContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDecor;
            android.widget.TextView tvDecor = rootView.findViewById(id);
            if (tvDecor == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnrollment;
            android.widget.TextView tvEnrollment = rootView.findViewById(id);
            if (tvEnrollment == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnterYear;
            android.widget.TextView tvEnterYear = rootView.findViewById(id);
            if (tvEnterYear == null) break missingId;
            // Arguments follow the constructor's parameter order, not the field declaration order;
            // tvDecor, tvEnrollment and tvEnterYear are all TextViews, so a swap among them would
            // compile and show text in the wrong label.
            return new DialogChatRoomJoinRealnameBinding(rootView, ivChatRoomProfile, tvName, tvTitle, etIntroduce, ivClose, tvComplete, llDeptContainer, tvDecor, tvEnrollment, tvEnterYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
