/*
 * Binds a view tree of three text views and one image view. The inflate overloads build the tree
 * and, like direct callers, pass it through bind. bind fetches the four children by id in the
 * order tvReplyName, tvReplyTarget, ivReplyImage, tvReplyText and throws on the first that is
 * absent. The two-argument inflate always attaches the root, and the one-argument form never does.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout layout_chat_message_reply: its root and the views the code reads. */
public final class LayoutChatMessageReplyBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvReplyName;
    @NonNull
    public final android.widget.TextView tvReplyTarget;
    @NonNull
    public final android.widget.ImageView ivReplyImage;
    @NonNull
    public final android.widget.TextView tvReplyText;

    public LayoutChatMessageReplyBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvReplyName, @NonNull android.widget.TextView tvReplyTarget, @NonNull android.widget.ImageView ivReplyImage, @NonNull android.widget.TextView tvReplyText) {
        this.rootView = rootView;
        this.tvReplyName = tvReplyName;
        this.tvReplyTarget = tvReplyTarget;
        this.ivReplyImage = ivReplyImage;
        this.tvReplyText = tvReplyText;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatMessageReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent because it always attaches. The one-argument form returns a
     * detached root instead.
     */
    @NonNull
    public static LayoutChatMessageReplyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    /**
     * After inflating detached, addView places the root after parent's existing children when
     * attachToParent is true.
     */
    @NonNull
    public static LayoutChatMessageReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.layout_chat_message_reply, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutChatMessageReplyBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so it names the view being sought whenever a null
        // triggers the break.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvReplyName;
            android.widget.TextView tvReplyName = rootView.findViewById(id);
            if (tvReplyName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvReplyTarget;
            android.widget.TextView tvReplyTarget = rootView.findViewById(id);
            if (tvReplyTarget == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivReplyImage;
            android.widget.ImageView ivReplyImage = rootView.findViewById(id);
            if (ivReplyImage == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvReplyText;
            android.widget.TextView tvReplyText = rootView.findViewById(id);
            if (tvReplyText == null) break missingId;
            return new LayoutChatMessageReplyBinding(rootView, tvReplyName, tvReplyTarget, ivReplyImage, tvReplyText);
        }
        // Runs only after a break. getResourceName turns the stored id into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
