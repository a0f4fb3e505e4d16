/*
 * Holds the views of an attach_list_item cell under a FrameLayout root: a thumbnail image, a
 * LinearLayout holding the GIF label, a GIF file size text and a video duration text. The root is
 * private and returned by getRoot typed as FrameLayout. The constructor stores each view without
 * checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout attach_list_item: its root and the views the code reads. */
public final class AttachListItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.LinearLayout llGifLabelContainer;
    @NonNull
    public final android.widget.TextView tvGifFileSize;
    @NonNull
    public final android.widget.TextView tvVideoDuration;

    /**
     * tvGifFileSize and tvVideoDuration are both TextViews, so passing them in the wrong order
     * compiles yet swaps the two labels.
     */
    public AttachListItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.LinearLayout llGifLabelContainer, @NonNull android.widget.TextView tvGifFileSize, @NonNull android.widget.TextView tvVideoDuration) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.llGifLabelContainer = llGifLabelContainer;
        this.tvGifFileSize = tvGifFileSize;
        this.tvVideoDuration = tvVideoDuration;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

}
