/*
 * Binds the activity_letter_box layout: seven plain views plus five included sub-layouts, each
 * wrapped in its own binding class. bind looks up each view in turn and throws as soon as one is
 * absent. For each included layout it finds the include's root view and passes it to that layout's
 * own bind. Only after all twelve references exist does it call the constructor; inflate is the
 * usual entry point and ends in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_letter_box: its root, the views the code reads and its included layouts. */
public final class ActivityLetterBoxBinding implements ViewBinding {
    /**
     * Returned by getRoot. drawerLayout is looked up by id under this root and may be this same
     * view, since findViewById also checks the view it is called on.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessage;
    /**
     * Typed as a plain View, so callers get only View methods on it without a cast.
     */
    @NonNull
    public final android.view.View cvGoToBottom;
    @NonNull
    public final android.widget.ImageView ivShowBoxInfo;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.widget.TextView tvBlockNotice;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    /**
     * Fields of this kind hold a child binding, not a view; reach the include's own views through
     * it, for example layoutTextField.getRoot() for its root.
     */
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

    public ActivityLetterBoxBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvMessage, @NonNull android.view.View cvGoToBottom, @NonNull android.widget.ImageView ivShowBoxInfo, @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout, @NonNull android.widget.TextView tvBlockNotice, @NonNull android.widget.ProgressBar pbLoading, @NonNull LayoutChatTextFieldBinding layoutTextField, @NonNull LayoutLastMessageBubbleBinding layoutLastMessageBubble, @NonNull DrawerLetterBoxBinding drawer, @NonNull LayoutChatNotificationBinding layoutChatNotification, @NonNull LayoutChatRoomNoticeBinding menuHeader) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.rvMessage = rvMessage;
        this.cvGoToBottom = cvGoToBottom;
        this.ivShowBoxInfo = ivShowBoxInfo;
        this.drawerLayout = drawerLayout;
        this.tvBlockNotice = tvBlockNotice;
        this.pbLoading = pbLoading;
        this.layoutTextField = layoutTextField;
        this.layoutLastMessageBubble = layoutLastMessageBubble;
        this.drawer = drawer;
        this.layoutChatNotification = layoutChatNotification;
        this.menuHeader = menuHeader;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLetterBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLetterBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_letter_box, parent, false);
        // Unlike the other bindings here, a null parent skips the attach even when attachToParent
        // is true, so the call still returns a detached binding.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityLetterBoxBinding bind(@NonNull View rootView) {
        // Each lookup is followed at once by its own null check, so the first absent view stops
        // binding and later lookups never run; for example, if rvMessage is missing, the exception
        // names it and cvGoToBottom is never searched for.
        android.widget.TextView tvTitle = rootView.findViewById(com.zalrivia.everytime.R.id.tvTitle);
        if (tvTitle == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvTitle);
        androidx.recyclerview.widget.RecyclerView rvMessage = rootView.findViewById(com.zalrivia.everytime.R.id.rvMessage);
        if (rvMessage == null) throw missing(rootView, com.zalrivia.everytime.R.id.rvMessage);
        android.view.View cvGoToBottom = rootView.findViewById(com.zalrivia.everytime.R.id.cvGoToBottom);
        if (cvGoToBottom == null) throw missing(rootView, com.zalrivia.everytime.R.id.cvGoToBottom);
        android.widget.ImageView ivShowBoxInfo = rootView.findViewById(com.zalrivia.everytime.R.id.ivShowBoxInfo);
        if (ivShowBoxInfo == null) throw missing(rootView, com.zalrivia.everytime.R.id.ivShowBoxInfo);
        androidx.drawerlayout.widget.DrawerLayout drawerLayout = rootView.findViewById(com.zalrivia.everytime.R.id.drawerLayout);
        if (drawerLayout == null) throw missing(rootView, com.zalrivia.everytime.R.id.drawerLayout);
        android.widget.TextView tvBlockNotice = rootView.findViewById(com.zalrivia.everytime.R.id.tvBlockNotice);
        if (tvBlockNotice == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvBlockNotice);
        android.widget.ProgressBar pbLoading = rootView.findViewById(com.zalrivia.everytime.R.id.pbLoading);
        if (pbLoading == null) throw missing(rootView, com.zalrivia.everytime.R.id.pbLoading);
        // For an include, the view found by this id is the include's root, and the child binding
        // built from it does its own lookups inside that subtree.
        View layoutTextFieldView = rootView.findViewById(com.zalrivia.everytime.R.id.layoutTextField);
        if (layoutTextFieldView == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutTextField);
        LayoutChatTextFieldBinding layoutTextField = LayoutChatTextFieldBinding.bind(layoutTextFieldView);
        View layoutLastMessageBubbleView = rootView.findViewById(com.zalrivia.everytime.R.id.layoutLastMessageBubble);
        if (layoutLastMessageBubbleView == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutLastMessageBubble);
        LayoutLastMessageBubbleBinding layoutLastMessageBubble = LayoutLastMessageBubbleBinding.bind(layoutLastMessageBubbleView);
        View drawerView = rootView.findViewById(com.zalrivia.everytime.R.id.drawer);
        if (drawerView == null) throw missing(rootView, com.zalrivia.everytime.R.id.drawer);
        DrawerLetterBoxBinding drawer = DrawerLetterBoxBinding.bind(drawerView);
        View layoutChatNotificationView = rootView.findViewById(com.zalrivia.everytime.R.id.layoutChatNotification);
        if (layoutChatNotificationView == null) throw missing(rootView, com.zalrivia.everytime.R.id.layoutChatNotification);
        LayoutChatNotificationBinding layoutChatNotification = LayoutChatNotificationBinding.bind(layoutChatNotificationView);
        View menuHeaderView = rootView.findViewById(com.zalrivia.everytime.R.id.menuHeader);
        if (menuHeaderView == null) throw missing(rootView, com.zalrivia.everytime.R.id.menuHeader);
        LayoutChatRoomNoticeBinding menuHeader = LayoutChatRoomNoticeBinding.bind(menuHeaderView);
        // Reached only after all seven views and five child bindings exist.
        return new ActivityLetterBoxBinding(rootView, tvTitle, rvMessage, cvGoToBottom, ivShowBoxInfo, drawerLayout, tvBlockNotice, pbLoading, layoutTextField, layoutLastMessageBubble, drawer, layoutChatNotification, menuHeader);
    }

    /**
     * Builds the exception but does not throw it; callers write throw missing(...) so each branch
     * visibly ends. getResourceName gives the id's full resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
