/*
 * Binds the message input bar: the text field, send, camera and gallery buttons, and the reply bar
 * with its icon, container and ReplyView. There is no inflate, so bind works on a bar that has
 * already been inflated, such as an included layout. bind finds the seven children in order and
 * throws a NullPointerException naming the first one missing. The constructor just stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for the message input bar (included in activity_letter_box as layoutTextField): the text field, its buttons and the reply bar. */
public final class LayoutChatTextFieldBinding implements ViewBinding {
    /**
     * Top view of the input bar. It is exposed through getRoot.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etMessage;
    @NonNull
    public final android.widget.ImageView btnSend;
    @NonNull
    public final android.widget.ImageView btnCamera;
    @NonNull
    public final android.widget.ImageView btnGallery;
    @NonNull
    public final android.widget.ImageView ivReplyIcon;
    /**
     * Container for the reply bar, held next to the ReplyView it wraps.
     */
    @NonNull
    public final android.widget.LinearLayout llReplyContainer;
    /**
     * App-specific ReplyView. The view with ID layoutReply must be an instance of it for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final com.zalrivia.everytime.ui.chat.widget.ReplyView layoutReply;

    public LayoutChatTextFieldBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etMessage, @NonNull android.widget.ImageView btnSend, @NonNull android.widget.ImageView btnCamera, @NonNull android.widget.ImageView btnGallery, @NonNull android.widget.ImageView ivReplyIcon, @NonNull android.widget.LinearLayout llReplyContainer, @NonNull com.zalrivia.everytime.ui.chat.widget.ReplyView layoutReply) {
        this.rootView = rootView;
        this.etMessage = etMessage;
        this.btnSend = btnSend;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.ivReplyIcon = ivReplyIcon;
        this.llReplyContainer = llReplyContainer;
        this.layoutReply = layoutReply;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatTextFieldBinding bind(@NonNull View rootView) {
        // Lookups follow constructor order, from etMessage through layoutReply, and stop at the
        // first null. If btnCamera is missing, the exception names btnCamera, and btnGallery and
        // the reply views are never searched.
        android.widget.EditText etMessage = rootView.findViewById(com.zalrivia.everytime.R.id.etMessage);
        if (etMessage == null) throw missing(rootView, com.zalrivia.everytime.R.id.etMessage);
        android.widget.ImageView btnSend = rootView.findViewById(com.zalrivia.everytime.R.id.btnSend);
        if (btnSend == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnSend);
        android.widget.ImageView btnCamera = rootView.findViewById(com.zalrivia.everytime.R.id.btnCamera);
        if (btnCamera == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnCamera);
        android.widget.ImageView btnGallery = rootView.findViewById(com.zalrivia.everytime.R.id.btnGallery);
        if (btnGallery == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnGallery);
        android.widget.ImageView ivReplyIcon = rootView.findViewById(com.zalrivia.everytime.R.id.ivReplyIcon);
        if (ivReplyIcon == null) throw missing(rootView, com.zalrivia.everytime.R.id.ivReplyIcon);
        android.widget.LinearLayout llReplyContainer = rootView.findViewById(com.zalrivia.everytime.R.id.llReplyContainer);
        if (llReplyContainer == null) throw missing(rootView, com.zalrivia.everytime.R.id.llReplyContainer);
        com.zalrivia.everytime.ui.chat.widget.ReplyView layoutReply = rootView.findViewById(com.zalrivia.everytime.R.id.layoutReply);
        if (layoutReply == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutReply);
        // Reached only when all seven lookups succeeded.
        return new LayoutChatTextFieldBinding(rootView, etMessage, btnSend, btnCamera, btnGallery, ivReplyIcon, llReplyContainer, layoutReply);
    }

    /**
     * Builds the exception rather than throwing it, so bind's throw missing(...) lines still end
     * control flow for the compiler.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
