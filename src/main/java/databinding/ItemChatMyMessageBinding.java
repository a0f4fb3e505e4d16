/*
 * Inflates layout item_chat_my_message and binds its message text, unread count, time and failed
 * icon. inflate adds the inflated root to the parent only when asked and when the parent is
 * non-null, then hands the root to bind. bind checks the four children in order and throws
 * NullPointerException with the resource name of the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_chat_my_message (a message row of the chat room and letter box lists): its root and the views the code reads. */
public final class ItemChatMyMessageBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvMessage;
    @NonNull
    public final android.widget.TextView tvUnreadCount;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.ImageView ivFailed;

    public ItemChatMyMessageBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvMessage, @NonNull android.widget.TextView tvUnreadCount, @NonNull android.widget.TextView tvTime, @NonNull android.widget.ImageView ivFailed) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
        this.tvUnreadCount = tvUnreadCount;
        this.tvTime = tvTime;
        this.ivFailed = ivFailed;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching; a given parent only provides layout
        // params.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_chat_my_message, parent, false);
        // With a null parent this skips addView even when attachToParent is true, so the call
        // still returns a binding over a detached root.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemChatMyMessageBinding bind(@NonNull View rootView) {
        // Each view is searched and checked before the next. If tvTime is missing, tvMessage and
        // tvUnreadCount are found, the throw fires at tvTime, and ivFailed is never searched.
        android.widget.TextView tvMessage = rootView.findViewById(com.zalrivia.everytime.R.id.tvMessage);
        if (tvMessage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvMessage));
        android.widget.TextView tvUnreadCount = rootView.findViewById(com.zalrivia.everytime.R.id.tvUnreadCount);
        if (tvUnreadCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvUnreadCount));
        android.widget.TextView tvTime = rootView.findViewById(com.zalrivia.everytime.R.id.tvTime);
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvTime));
        android.widget.ImageView ivFailed = rootView.findViewById(com.zalrivia.everytime.R.id.ivFailed);
        if (ivFailed == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.ivFailed));
        // The four views are passed in the constructor's parameter order and are all non-null at
        // this point.
        return new ItemChatMyMessageBinding(rootView, tvMessage, tvUnreadCount, tvTime, ivFailed);
    }
}
