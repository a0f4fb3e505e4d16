/*
 * Holds the eighteen views of a video screen rooted at a LinearLayout. These are a CardView, a
 * StyledPlayerView and a FrameLayout for the player; control, info, footer, comment and input
 * rows; an ad frame; an overlay with thumbnail and close images; a KeyboardDetectLayout; a loading
 * bar; a message RecyclerView; and title and subtitle texts. The constructor only stores the
 * references, with no lookup or checks.
 */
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

public final class VideoPlayerBinding implements ViewBinding {
    public final LinearLayout root;
    public final CardView cardView;
    /**
     * An ExoPlayer StyledPlayerView renders nothing until a Player is attached with setPlayer;
     * only the reference is kept here.
     */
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

    /**
     * Arguments map one to one onto the fields in declaration order and are stored as given, null
     * included, so a wrong argument order still compiles wherever the types match.
     */
    public VideoPlayerBinding(final LinearLayout root, final CardView cardView, final StyledPlayerView playerView, final FrameLayout playerContainer, final LinearLayout controlsLayout, final LinearLayout infoLayout, final FrameLayout adContainer, final RelativeLayout overlayLayout, final ImageView thumbnailView, final ImageView closeButton, final KeyboardDetectLayout keyboardLayout, final LinearLayout footerLayout, final LinearLayout commentsLayout, final ProgressBar loadingBar, final RecyclerView messageList, final LinearLayout inputLayout, final TextView titleView, final TextView subtitleView) {
        this.root = root;
        this.cardView = cardView;
        this.playerView = playerView;
        this.playerContainer = playerContainer;
        this.controlsLayout = controlsLayout;
        this.infoLayout = infoLayout;
        this.adContainer = adContainer;
        this.overlayLayout = overlayLayout;
        this.thumbnailView = thumbnailView;
        this.closeButton = closeButton;
        this.keyboardLayout = keyboardLayout;
        this.footerLayout = footerLayout;
        this.commentsLayout = commentsLayout;
        this.loadingBar = loadingBar;
        this.messageList = messageList;
        this.inputLayout = inputLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns the LinearLayout root; none of the other seventeen views are consulted.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
