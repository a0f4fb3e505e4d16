/*
 * Holds one attachment item's views: a thumbnail and a GIF label on a ConstraintLayout root. The
 * caller passes all three views to the constructor. The root can be read both from the public
 * rootView field and from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout attach_item: its root and the views the code reads. */
public final class AttachItemBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.TextView tvGifLabel;

    public AttachItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.TextView tvGifLabel) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
        this.tvGifLabel = tvGifLabel;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
