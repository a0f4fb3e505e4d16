/*
 * Binds the chat-room screen. It holds the root, nine directly typed child views and five nested
 * bindings for included layouts, such as the text field, the last-message bubble and the drawer.
 * bind looks views up in a fixed order and throws on the first null, using the missing helper to
 * build the error. Each include is first found as a plain View, then passed to its own binding
 * class's bind. inflate differs from the sibling bindings in that a null parent makes
 * attachToParent a no-op instead of a failure.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_chat_room: its root, the views the code reads and its included layouts. */
public final class ActivityChatRoomBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;
    @NonNull
    public final android.view.View cvGoToBottom;
    @NonNull
    public final android.widget.ImageView ivShowRoomInfo;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView ivBubble;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final LayoutChatTextFieldBinding layoutTextField;
    @NonNull
    public final LayoutLastMessageBubbleBinding layoutLastMessageBubble;
    @NonNull
    public final DrawerLetterBoxBinding drawer;
    @NonNull
    public final LayoutChatNotificationBinding layoutChatNotification;

    @NonNull
    public final LayoutChatRoomNoticeBinding menuHeader;

    @NonNull
    public final android.widget.TextView tvUserCount;
    @NonNull
    public final android.widget.ImageView ivReplyCloseButton;

    /**
     * Stores fifteen references as given. Nested bindings are kept as binding objects, so callers
     * reach their children through them.
     */
    public ActivityChatRoomBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvChat, @NonNull android.view.View cvGoToBottom, @NonNull android.widget.ImageView ivShowRoomInfo, @NonNull com.airbnb.lottie.LottieAnimationView ivBubble, @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout, @NonNull android.widget.ProgressBar pbLoading, @NonNull LayoutChatTextFieldBinding layoutTextField, @NonNull LayoutLastMessageBubbleBinding layoutLastMessageBubble, @NonNull DrawerLetterBoxBinding drawer, @NonNull LayoutChatNotificationBinding layoutChatNotification, @NonNull LayoutChatRoomNoticeBinding menuHeader, @NonNull android.widget.TextView tvUserCount, @NonNull android.widget.ImageView ivReplyCloseButton) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rvChat = rvChat;
        this.cvGoToBottom = cvGoToBottom;
        this.ivShowRoomInfo = ivShowRoomInfo;
        this.ivBubble = ivBubble;
        this.drawerLayout = drawerLayout;
        this.pbLoading = pbLoading;
        this.layoutTextField = layoutTextField;
        this.layoutLastMessageBubble = layoutLastMessageBubble;
        this.drawer = drawer;
        this.layoutChatNotification = layoutChatNotification;
        this.menuHeader = menuHeader;
        this.tvUserCount = tvUserCount;
        this.ivReplyCloseButton = ivReplyCloseButton;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_chat_room, parent, false);
        // The null check means inflate(inflater, null, true) returns a detached root instead of
        // failing at addView.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityChatRoomBinding bind(@NonNull View rootView) {
        // Each lookup is checked right away and throws, so the first missing ID in this order is
        // the one reported; tvTitle is checked first.
        android.widget.TextView tvTitle = rootView.findViewById(com.zalrivia.everytime.R.id.tvTitle);
        if (tvTitle == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvTitle);
        androidx.recyclerview.widget.RecyclerView rvChat = rootView.findViewById(com.zalrivia.everytime.R.id.rvChat);
        if (rvChat == null) throw missing(rootView, com.zalrivia.everytime.R.id.rvChat);
        android.view.View cvGoToBottom = rootView.findViewById(com.zalrivia.everytime.R.id.cvGoToBottom);
        if (cvGoToBottom == null) throw missing(rootView, com.zalrivia.everytime.R.id.cvGoToBottom);
        android.widget.ImageView ivShowRoomInfo = rootView.findViewById(com.zalrivia.everytime.R.id.ivShowRoomInfo);
        if (ivShowRoomInfo == null) throw missing(rootView, com.zalrivia.everytime.R.id.ivShowRoomInfo);
        com.airbnb.lottie.LottieAnimationView ivBubble = rootView.findViewById(com.zalrivia.everytime.R.id.ivBubble);
        if (ivBubble == null) throw missing(rootView, com.zalrivia.everytime.R.id.ivBubble);
        // findViewById also matches rootView itself, so this succeeds even if the DrawerLayout is
        // the inflated root.
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = rootView.findViewById(com.zalrivia.everytime.R.id.drawerLayout);
        if (drawerLayout == null) throw missing(rootView, com.zalrivia.everytime.R.id.drawerLayout);
        android.widget.ProgressBar pbLoading = rootView.findViewById(com.zalrivia.everytime.R.id.pbLoading);
        if (pbLoading == null) throw missing(rootView, com.zalrivia.everytime.R.id.pbLoading);
        // An include is fetched as a plain View and null-checked before its own binding is built,
        // so a missing include is reported under its include ID.
        View layoutTextFieldView = rootView.findViewById(com.zalrivia.everytime.R.id.layoutTextField);
        if (layoutTextFieldView == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutTextField);
        // Lookups inside the included text field are scoped to that subtree.
        LayoutChatTextFieldBinding layoutTextField = LayoutChatTextFieldBinding.bind(layoutTextFieldView);
        View layoutLastMessageBubbleView = rootView.findViewById(com.zalrivia.everytime.R.id.layoutLastMessageBubble);
        if (layoutLastMessageBubbleView == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutLastMessageBubble);
        LayoutLastMessageBubbleBinding layoutLastMessageBubble = LayoutLastMessageBubbleBinding.bind(layoutLastMessageBubbleView);
        View drawerView = rootView.findViewById(com.zalrivia.everytime.R.id.drawer);
        if (drawerView == null) throw missing(rootView, com.zalrivia.everytime.R.id.drawer);
        // The drawer's content is bound separately from drawerLayout above, giving callers two
        // handles: the drawer container and its included content.
        DrawerLetterBoxBinding drawer = DrawerLetterBoxBinding.bind(drawerView);
        View layoutChatNotificationView = rootView.findViewById(com.zalrivia.everytime.R.id.layoutChatNotification);
        if (layoutChatNotificationView == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutChatNotification);
        LayoutChatNotificationBinding layoutChatNotification = LayoutChatNotificationBinding.bind(layoutChatNotificationView);
        // menuHeader holds a chat-room notice binding, so its children are reached through that
        // nested object.
        View menuHeaderView = rootView.findViewById(com.zalrivia.everytime.R.id.menuHeader);
        if (menuHeaderView == null) throw missing(rootView, com.zalrivia.everytime.R.id.menuHeader);
        LayoutChatRoomNoticeBinding menuHeader = LayoutChatRoomNoticeBinding.bind(menuHeaderView);
        android.widget.TextView tvUserCount = rootView.findViewById(com.zalrivia.everytime.R.id.tvUserCount);
        if (tvUserCount == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvUserCount);
        android.widget.ImageView ivReplyCloseButton = rootView.findViewById(com.zalrivia.everytime.R.id.ivReplyCloseButton);
        if (ivReplyCloseButton == null) throw missing(rootView, com.zalrivia.everytime.R.id.ivReplyCloseButton);
        // Every lookup returned non-null, so no field of the holder is null.
        return new ActivityChatRoomBinding(rootView, tvTitle, rvChat, cvGoToBottom, ivShowRoomInfo, ivBubble, drawerLayout, pbLoading, layoutTextField, layoutLastMessageBubble, drawer, layoutChatNotification, menuHeader, tvUserCount, ivReplyCloseButton);
    }

    /**
     * Builds but does not throw the exception; each call site throws it, keeping the throw visible
     * in bind's control flow.
     */
    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives a package:type/entry name, so a missing rvChat is reported by name
        // rather than as a raw integer.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
