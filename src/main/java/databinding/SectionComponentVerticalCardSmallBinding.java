/*
 * Keeps fixed references to a smaller card's views under a ConstraintLayout root: a Flow helper,
 * two rounded image views for the profile and the thumbnail, and seven TextViews. All eleven
 * constructor arguments go into final fields. getRoot returns the ConstraintLayout, so unlike the
 * larger card there is no card container and no thumbnail group.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_vertical_card_small: its root and the views the code reads. */
public final class SectionComponentVerticalCardSmallBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Flow is a ConstraintLayout virtual helper that positions the views it references in a chain,
     * wrapping them if needed; it draws nothing itself, and any referenced view set to GONE is
     * left out of the arrangement.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow flowProfile;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivProfile;
    /**
     * Here the thumbnail is also a rounded image view, unlike the plain ImageView thumbnail of the
     * larger card.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivThumbnail;
    @NonNull
    public final android.widget.TextView tvBoardName;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvButton;
    @NonNull
    public final android.widget.TextView tvCommentCount;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvVoteCount;

    public SectionComponentVerticalCardSmallBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.helper.widget.Flow flowProfile, @NonNull com.makeramen.roundedimageview.RoundedImageView ivProfile, @NonNull com.makeramen.roundedimageview.RoundedImageView ivThumbnail, @NonNull android.widget.TextView tvBoardName, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvButton, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvVoteCount) {
        this.rootView = rootView;
        this.flowProfile = flowProfile;
        this.ivProfile = ivProfile;
        this.ivThumbnail = ivThumbnail;
        this.tvBoardName = tvBoardName;
        this.tvBody = tvBody;
        this.tvButton = tvButton;
        this.tvCommentCount = tvCommentCount;
        this.tvNickname = tvNickname;
        this.tvTitle = tvTitle;
        this.tvVoteCount = tvVoteCount;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
