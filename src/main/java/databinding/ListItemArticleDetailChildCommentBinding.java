/*
 * Holds the ConstraintLayout root of the list_item_article_detail_child_comment layout together
 * with seven views: three ImageViews for like, more and profile, and four TextViews for comment,
 * creation time, like count and nickname. There is no inflate or bind factory here, so a caller
 * must find every view itself and pass each one to the constructor; getRoot then returns that same
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_article_detail_child_comment: its root and the views the code reads. */
public final class ListItemArticleDetailChildCommentBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivLike;
    @NonNull
    public final android.widget.ImageView ivMore;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvCreatedAt;
    @NonNull
    public final android.widget.TextView tvLikeCount;
    @NonNull
    public final android.widget.TextView tvNickname;

    public ListItemArticleDetailChildCommentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivLike, @NonNull android.widget.ImageView ivMore, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvComment, @NonNull android.widget.TextView tvCreatedAt, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.TextView tvNickname) {
        this.rootView = rootView;
        this.ivLike = ivLike;
        this.ivMore = ivMore;
        this.ivProfile = ivProfile;
        this.tvComment = tvComment;
        this.tvCreatedAt = tvCreatedAt;
        this.tvLikeCount = tvLikeCount;
        this.tvNickname = tvNickname;
    }

    /**
     * Narrows ViewBinding.getRoot to ConstraintLayout as a covariant override, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
