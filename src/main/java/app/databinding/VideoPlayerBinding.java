package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout;

/**
 * Binding for the video player layout. Fields are filled strictly by argument position. Several
 * arguments share a type (six LinearLayouts, two FrameLayouts, two ImageViews, two TextViews), so
 * a swapped pair still compiles but binds the wrong view.
 */
public final class VideoPlayerBinding implements ViewBinding {
    public final LinearLayout root;
    public final CardView cardView;
    public final StyledPlayerView playerView;
    public final FrameLayout playerContainer;
    public final LinearLayout controlsLayout;
    public final LinearLayout infoLayout;
    public final FrameLayout adContainer;
    public final RelativeLayout overlayLayout;
    public final ImageView thumbnailView;
    public final ImageView closeButton;
    public final KeyboardDetectLayout keyboardLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout commentsLayout;
    public final ProgressBar loadingBar;
    public final RecyclerView messageList;
    public final LinearLayout inputLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    public VideoPlayerBinding(final LinearLayout paramLinearLayout1, final CardView paramCardView, final StyledPlayerView paramStyledPlayerView, final FrameLayout paramFrameLayout1, final LinearLayout paramLinearLayout2, final LinearLayout paramLinearLayout3, final FrameLayout paramFrameLayout2, final RelativeLayout paramRelativeLayout, final ImageView paramImageView1, final ImageView paramImageView2, final KeyboardDetectLayout paramKeyboardDetectLayout, final LinearLayout paramLinearLayout4, final LinearLayout paramLinearLayout5, final ProgressBar paramProgressBar, final RecyclerView paramRecyclerView, final LinearLayout paramLinearLayout6, final TextView paramTextView1, final TextView paramTextView2) {
        this.root = paramLinearLayout1;
        this.cardView = paramCardView;
        this.playerView = paramStyledPlayerView;
        this.playerContainer = paramFrameLayout1;
        this.controlsLayout = paramLinearLayout2;
        this.infoLayout = paramLinearLayout3;
        this.adContainer = paramFrameLayout2;
        this.overlayLayout = paramRelativeLayout;
        this.thumbnailView = paramImageView1;
        this.closeButton = paramImageView2;
        this.keyboardLayout = paramKeyboardDetectLayout;
        this.footerLayout = paramLinearLayout4;
        this.commentsLayout = paramLinearLayout5;
        this.loadingBar = paramProgressBar;
        this.messageList = paramRecyclerView;
        this.inputLayout = paramLinearLayout6;
        this.titleView = paramTextView1;
        this.subtitleView = paramTextView2;
    }

    /**
     * The root is the first LinearLayout argument, not the card or the player view.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
