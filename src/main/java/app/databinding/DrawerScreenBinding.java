package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.binding.ChatMessageBinding;
import app.ui.binding.LayoutChatDrawerBinding;
import app.ui.binding.NoticeBarBinding;

/**
 * Binding for a drawer screen. root and drawerLayout are both DrawerLayout parameters, so which
 * view each holds depends only on argument order. navHeader, menuHeader and menuFooter are nested
 * bindings rather than views, so their views are reached through those bindings.
 */
public final class DrawerScreenBinding implements ViewBinding {
    public final DrawerLayout root;
    public final FrameLayout contentFrame;
    public final DrawerLayout drawerLayout;
    public final LayoutChatDrawerBinding navHeader;
    public final LottieAnimationView animationView;
    public final ImageView avatarView;
    public final NoticeBarBinding menuHeader;
    public final ChatMessageBinding menuFooter;
    public final Object toolbarContainer;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final TextView titleView;
    public final TextView subtitleView;

    public DrawerScreenBinding(final DrawerLayout paramDrawerLayout1, final FrameLayout paramFrameLayout, final DrawerLayout paramDrawerLayout2, final LayoutChatDrawerBinding paramLayoutChatDrawerBinding, final LottieAnimationView paramLottieAnimationView, final ImageView paramImageView, final NoticeBarBinding paramNoticeBarBinding, final ChatMessageBinding paramChatMessageBinding, final Object paramSdkHolder, final ProgressBar paramProgressBar, final RecyclerView paramRecyclerView, final TextView paramTextView1, final TextView paramTextView2) {
        this.root = paramDrawerLayout1;
        this.contentFrame = paramFrameLayout;
        this.drawerLayout = paramDrawerLayout2;
        this.navHeader = paramLayoutChatDrawerBinding;
        this.animationView = paramLottieAnimationView;
        this.avatarView = paramImageView;
        this.menuHeader = paramNoticeBarBinding;
        this.menuFooter = paramChatMessageBinding;
        this.toolbarContainer = paramSdkHolder;
        this.progressBar = paramProgressBar;
        this.listView = paramRecyclerView;
        this.titleView = paramTextView1;
        this.subtitleView = paramTextView2;
    }

    /**
     * Returns the first DrawerLayout argument.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
