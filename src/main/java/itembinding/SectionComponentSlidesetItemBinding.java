/*
 * Holds the views of one item of layout section_component_slideset_item: a card root plus the
 * thumbnail, badge, body and count texts. The constructor only stores the references it is given,
 * and getRoot returns the card root.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_slideset_item: its root and the views the code reads. */
public final class SectionComponentSlidesetItemBinding implements ViewBinding {
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cvSlide;
    /**
     * A ConstraintLayout Flow helper: a virtual layout that arranges the views it references
     * rather than drawing anything itself.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow flowInfo;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.TextView tvBadge;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvCommentCount;
    @NonNull
    public final android.widget.TextView tvVoteCount;

    /**
     * Performs no checks; the NonNull annotations are a contract for callers and tools, not
     * enforced at run time.
     */
    public SectionComponentSlidesetItemBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull com.google.android.material.card.MaterialCardView cvSlide, @NonNull androidx.constraintlayout.helper.widget.Flow flowInfo, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.TextView tvBadge, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvVoteCount) {
        this.rootView = rootView;
        this.cvSlide = cvSlide;
        this.flowInfo = flowInfo;
        this.ivThumbnail = ivThumbnail;
        this.tvBadge = tvBadge;
        this.tvBody = tvBody;
        this.tvCommentCount = tvCommentCount;
        this.tvVoteCount = tvVoteCount;
    }

    /**
     * Narrows ViewBinding's View return type to MaterialCardView, so callers get the card without
     * a cast.
     */
    @Override
    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

}
