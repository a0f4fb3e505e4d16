/*
 * Keeps fixed references to the views of a card laid out on a MaterialCardView root: a thumbnail
 * group and image, a rounded profile image, two LinearLayout containers and nine TextViews for
 * text and counts. The constructor copies its fifteen arguments into final fields in parameter
 * order, and no field changes later, so one instance stays tied to one card's views. Callers fill
 * the card by writing to these fields directly. getRoot returns the card itself, typed as
 * MaterialCardView, for work on the card as a whole.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_vertical_card: its root and the views the code reads. */
public final class SectionComponentVerticalCardBinding implements ViewBinding {
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;
    /**
     * A ConstraintLayout Group is not a container: setting its visibility applies to every view it
     * references, so hiding grThumbnail hides all of those views together rather than just one
     * image.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group grThumbnail;
    /**
     * ivProfile is a rounded image view type while ivThumbnail is a plain ImageView, so shape
     * handling differs between the two.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivProfile;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
    @NonNull
    public final android.widget.LinearLayout llArticleInfo;
    @NonNull
    public final android.widget.LinearLayout llProfileContainer;
    @NonNull
    public final android.widget.TextView tvAdBadge;
    @NonNull
    public final android.widget.TextView tvBoardName;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvButton;
    @NonNull
    public final android.widget.TextView tvCommentCount;
    @NonNull
    public final android.widget.TextView tvCreatedAt;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvVoteCount;

    public SectionComponentVerticalCardBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull androidx.constraintlayout.widget.Group grThumbnail, @NonNull com.makeramen.roundedimageview.RoundedImageView ivProfile, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.LinearLayout llArticleInfo, @NonNull android.widget.LinearLayout llProfileContainer, @NonNull android.widget.TextView tvAdBadge, @NonNull android.widget.TextView tvBoardName, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvButton, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvCreatedAt, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvVoteCount) {
        this.rootView = rootView;
        this.grThumbnail = grThumbnail;
        this.ivProfile = ivProfile;
        this.ivThumbnail = ivThumbnail;
        this.llArticleInfo = llArticleInfo;
        this.llProfileContainer = llProfileContainer;
        this.tvAdBadge = tvAdBadge;
        this.tvBoardName = tvBoardName;
        this.tvBody = tvBody;
        this.tvButton = tvButton;
        this.tvCommentCount = tvCommentCount;
        this.tvCreatedAt = tvCreatedAt;
        this.tvNickname = tvNickname;
        this.tvTitle = tvTitle;
        this.tvVoteCount = tvVoteCount;
    }

    @Override
    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

}
