/*
 * Inflates layout item_chat_my_image and binds its thumbnail container and image, unread count,
 * time, upload ProgressBar, and cancel and failed icons. Only the three-argument inflate exists
 * here. It adds the root to the parent only when attachToParent is true and the parent is
 * non-null. bind checks each child in turn and throws on the first missing one, so any binding it
 * returns has all seven views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout item_chat_my_image (a message row of the chat room and letter box lists): its root and the views the code reads. */
public final class ItemChatMyImageBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Held as a plain View whatever its concrete class in the layout, so only View methods are
     * available without a cast.
     */
    @NonNull
    public final android.view.View cvThumbnailContainer;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.TextView tvUnreadCount;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.ProgressBar pbUpload;
    @NonNull
    public final android.widget.ImageView ivCancel;
    @NonNull
    public final android.widget.ImageView ivFailed;

    public ItemChatMyImageBinding(@NonNull android.view.View rootView, @NonNull android.view.View cvThumbnailContainer, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.TextView tvUnreadCount, @NonNull android.widget.TextView tvTime, @NonNull android.widget.ProgressBar pbUpload, @NonNull android.widget.ImageView ivCancel, @NonNull android.widget.ImageView ivFailed) {
        this.rootView = rootView;
        this.cvThumbnailContainer = cvThumbnailContainer;
        this.ivThumbnail = ivThumbnail;
        this.tvUnreadCount = tvUnreadCount;
        this.tvTime = tvTime;
        this.pbUpload = pbUpload;
        this.ivCancel = ivCancel;
        this.ivFailed = ivFailed;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMyImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; a given parent only shapes the root's
        // layout params.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.item_chat_my_image, parent, false);
        // The null check means attachToParent true with a null parent returns a binding over a
        // detached root instead of calling addView.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemChatMyImageBinding bind(@NonNull View rootView) {
        // Each lookup throws at once when its view is absent. The same ID appears twice per view,
        // once for the search and once for the message, so both uses must change together if a
        // view ID is renamed.
        android.view.View cvThumbnailContainer = rootView.findViewById(com.zalrivia.everytime.R.id.cvThumbnailContainer);
        if (cvThumbnailContainer == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.cvThumbnailContainer));
        android.widget.ImageView ivThumbnail = rootView.findViewById(com.zalrivia.everytime.R.id.ivThumbnail);
        if (ivThumbnail == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.ivThumbnail));
        android.widget.TextView tvUnreadCount = rootView.findViewById(com.zalrivia.everytime.R.id.tvUnreadCount);
        if (tvUnreadCount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvUnreadCount));
        android.widget.TextView tvTime = rootView.findViewById(com.zalrivia.everytime.R.id.tvTime);
        if (tvTime == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.tvTime));
        android.widget.ProgressBar pbUpload = rootView.findViewById(com.zalrivia.everytime.R.id.pbUpload);
        if (pbUpload == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.pbUpload));
        android.widget.ImageView ivCancel = rootView.findViewById(com.zalrivia.everytime.R.id.ivCancel);
        if (ivCancel == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.ivCancel));
        android.widget.ImageView ivFailed = rootView.findViewById(com.zalrivia.everytime.R.id.ivFailed);
        if (ivFailed == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.zalrivia.everytime.R.id.ivFailed));
        // Reached only after all seven lookups succeeded; the views are passed in the order the
        // constructor expects.
        return new ItemChatMyImageBinding(rootView, cvThumbnailContainer, ivThumbnail, tvUnreadCount, tvTime, pbUpload, ivCancel, ivFailed);
    }
}
