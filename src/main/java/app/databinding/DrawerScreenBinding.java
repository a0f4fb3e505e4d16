/*
 * Holds the views of a drawer-based screen: a content frame, a Lottie animation view, an avatar
 * image, a progress bar, a RecyclerView, title and subtitle texts, and nested bindings for a nav
 * header, menu header and menu footer. The constructor stores the thirteen references unchanged,
 * and getRoot returns the DrawerLayout passed as root.
 */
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

public final class DrawerScreenBinding implements ViewBinding {
    public final DrawerLayout root;
    public final FrameLayout contentFrame;
    /**
     * Kept apart from root and never compared with it, so each may be a different DrawerLayout
     * instance.
     */
    public final DrawerLayout drawerLayout;
    public final LayoutChatDrawerBinding navHeader;
    /**
     * Only the reference is held here; nothing in this class sets or plays an animation on it.
     */
    public final LottieAnimationView animationView;
    public final ImageView avatarView;
    public final NoticeBarBinding menuHeader;
    public final ChatMessageBinding menuFooter;
    /**
     * Typed as Object, so callers must cast it before using it as a view.
     */
    public final Object toolbarContainer;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final TextView titleView;
    public final TextView subtitleView;

    public DrawerScreenBinding(final DrawerLayout root, final FrameLayout contentFrame, final DrawerLayout drawerLayout, final LayoutChatDrawerBinding navHeader, final LottieAnimationView animationView, final ImageView avatarView, final NoticeBarBinding menuHeader, final ChatMessageBinding menuFooter, final Object toolbarContainer, final ProgressBar progressBar, final RecyclerView listView, final TextView titleView, final TextView subtitleView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.navHeader = navHeader;
        this.animationView = animationView;
        this.avatarView = avatarView;
        this.menuHeader = menuHeader;
        this.menuFooter = menuFooter;
        this.toolbarContainer = toolbarContainer;
        this.progressBar = progressBar;
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
