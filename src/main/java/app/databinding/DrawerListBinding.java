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

/**
 * Drawer screen binding with a PhotoPageBinding as navHeader and no animation view. The two
 * DrawerLayout parameters are told apart only by position, and root gets the first one.
 */
public final class DrawerListBinding implements ViewBinding {
    public final DrawerLayout root;
    public final FrameLayout contentFrame;
    public final DrawerLayout drawerLayout;
    public final PhotoPageBinding navHeader;
    public final ImageView avatarView;
    public final NoticeBarBinding menuHeader;
    public final ChatMessageBinding menuFooter;
    public final Object toolbarContainer;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final TextView titleView;
    public final TextView subtitleView;

    public DrawerListBinding(final DrawerLayout paramDrawerLayout1, final FrameLayout paramFrameLayout, final DrawerLayout paramDrawerLayout2, final PhotoPageBinding paramGoldOptionBinding, final ImageView paramImageView, final NoticeBarBinding paramNoticeBarBinding, final ChatMessageBinding paramChatMessageBinding, final Object paramSdkHolder, final ProgressBar paramProgressBar, final RecyclerView paramRecyclerView, final TextView paramTextView1, final TextView paramTextView2) {
        this.root = paramDrawerLayout1;
        this.contentFrame = paramFrameLayout;
        this.drawerLayout = paramDrawerLayout2;
        this.navHeader = paramGoldOptionBinding;
        this.avatarView = paramImageView;
        this.menuHeader = paramNoticeBarBinding;
        this.menuFooter = paramChatMessageBinding;
        this.toolbarContainer = paramSdkHolder;
        this.progressBar = paramProgressBar;
        this.listView = paramRecyclerView;
        this.titleView = paramTextView1;
        this.subtitleView = paramTextView2;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
