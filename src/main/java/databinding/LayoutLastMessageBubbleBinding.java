/*
 * Binds the bubble that shows the newest message with a profile image, name and message text. bind
 * works on a view that already exists, since there is no inflate. It finds the three children in
 * order and throws a NullPointerException naming the first one absent. getRoot returns the
 * bubble's top view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for the newest-message bubble (included as layoutLastMessageBubble). */
public final class LayoutLastMessageBubbleBinding implements ViewBinding {
    /**
     * Top view of the bubble. It is returned by getRoot.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView profileView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView messageView;

    public LayoutLastMessageBubbleBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView profileView, @NonNull android.widget.TextView nameView, @NonNull android.widget.TextView messageView) {
        this.rootView = rootView;
        this.profileView = profileView;
        this.nameView = nameView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLastMessageBubbleBinding bind(@NonNull View rootView) {
        // profileView is checked first. If every child is missing, the message names profileView,
        // and nameView and messageView are not searched.
        android.widget.ImageView profileView = rootView.findViewById(com.zalrivia.everytime.R.id.profileView);
        if (profileView == null) throw missing(rootView, com.zalrivia.everytime.R.id.profileView);
        android.widget.TextView nameView = rootView.findViewById(com.zalrivia.everytime.R.id.nameView);
        if (nameView == null) throw missing(rootView, com.zalrivia.everytime.R.id.nameView);
        android.widget.TextView messageView = rootView.findViewById(com.zalrivia.everytime.R.id.messageView);
        if (messageView == null) throw missing(rootView, com.zalrivia.everytime.R.id.messageView);
        // Only reached once all three views were found.
        return new LayoutLastMessageBubbleBinding(rootView, profileView, nameView, messageView);
    }

    /**
     * Returns the exception so the caller's throw statement keeps control flow visible to the
     * compiler.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
