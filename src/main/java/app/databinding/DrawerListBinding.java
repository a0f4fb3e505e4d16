/*
 * Holds the views of a screen built on a DrawerLayout: a content frame, an avatar image, a
 * progress bar, a RecyclerView, title and subtitle texts, and three nested bindings for a nav
 * header, menu header and menu footer. The constructor stores all twelve references as given, and
 * getRoot returns root.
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

import app.ui.binding.ChatMessageBinding;
import app.ui.binding.NoticeBarBinding;
import app.ui.binding.PhotoPageBinding;

public final class DrawerListBinding implements ViewBinding {
    public final DrawerLayout root;
    public final FrameLayout contentFrame;
    /**
     * Stored separately from root; the constructor does not compare the two, so they may be the
     * same drawer or different ones.
     */
    public final DrawerLayout drawerLayout;
    public final PhotoPageBinding navHeader;
    public final ImageView avatarView;
    public final NoticeBarBinding menuHeader;
    public final ChatMessageBinding menuFooter;
    /**
     * Typed as Object, so any use as a view needs a cast to whatever class the caller stored.
     */
    public final Object toolbarContainer;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final TextView titleView;
    public final TextView subtitleView;

    public DrawerListBinding(final DrawerLayout root, final FrameLayout contentFrame, final DrawerLayout drawerLayout, final PhotoPageBinding navHeader, final ImageView avatarView, final NoticeBarBinding menuHeader, final ChatMessageBinding menuFooter, final Object toolbarContainer, final ProgressBar progressBar, final RecyclerView listView, final TextView titleView, final TextView subtitleView) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.navHeader = navHeader;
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
