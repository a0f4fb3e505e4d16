/*
 * Gives the code direct references to the views of one inflated image-message row, so it can read
 * them without searching the tree again. inflate builds the view tree and passes its root to bind.
 * bind looks up each of the six required child views by ID and throws a NullPointerException
 * naming the first one it cannot find. The constructor only stores what bind found, and getRoot
 * returns the row's top view for the list to display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_chat_other_image (a message row of the chat room and letter box lists): its root and the views the code reads. */
public final class ItemChatOtherImageBinding implements ViewBinding {
    /**
     * Top view of the inflated row. It is private and is reached only through getRoot.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvName;
    /**
     * Typed as a plain View, so whatever container type the layout uses for the thumbnail frame
     * still binds.
     */
    @NonNull
    public final android.view.View cvThumbnailContainer;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.TextView tvUnreadCount;
    @NonNull
    public final android.widget.TextView tvTime;

    public ItemChatOtherImageBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvName, @NonNull android.view.View cvThumbnailContainer, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.TextView tvUnreadCount, @NonNull android.widget.TextView tvTime) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.cvThumbnailContainer = cvThumbnailContainer;
        this.ivThumbnail = ivThumbnail;
        this.tvUnreadCount = tvUnreadCount;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatOtherImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that parent only supplies layout params. The root
        // is added by hand afterwards, and only when a parent exists. A null parent with
        // attachToParent true therefore just returns a detached row.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_chat_other_image, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemChatOtherImageBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing view. For example, a layout
        // without ivThumbnail passes ivProfile, tvName and cvThumbnailContainer, then throws with
        // ivThumbnail's resource name, so tvUnreadCount and tvTime are never searched.
        android.widget.ImageView ivProfile = rootView.findViewById(com.zalrivia.everytime.R.id.ivProfile);
        if (ivProfile == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.ivProfile));
        android.widget.TextView tvName = rootView.findViewById(com.zalrivia.everytime.R.id.tvName);
        if (tvName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvName));
        android.view.View cvThumbnailContainer = rootView.findViewById(com.zalrivia.everytime.R.id.cvThumbnailContainer);
        if (cvThumbnailContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.cvThumbnailContainer));
        android.widget.ImageView ivThumbnail = rootView.findViewById(com.zalrivia.everytime.R.id.ivThumbnail);
        if (ivThumbnail == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.ivThumbnail));
        android.widget.TextView tvUnreadCount = rootView.findViewById(com.zalrivia.everytime.R.id.tvUnreadCount);
        if (tvUnreadCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvUnreadCount));
        android.widget.TextView tvTime = rootView.findViewById(com.zalrivia.everytime.R.id.tvTime);
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvTime));
        // Reached only when all six lookups succeeded, so every @NonNull field holds a real view.
        return new ItemChatOtherImageBinding(rootView, ivProfile, tvName, cvThumbnailContainer, ivThumbnail, tvUnreadCount, tvTime);
    }
}
