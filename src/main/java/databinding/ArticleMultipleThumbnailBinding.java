/*
 * Holds the views of an article_multiple_thumbnail list row: a profile image, two thumbnail
 * images, and text views for the name, body, date, the like, comment and attachment counts, and a
 * show-more label. The public ConstraintLayout root is also returned by getRoot with its concrete
 * type. The constructor assigns each view once and checks nothing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_multiple_thumbnail: its root and the views the code reads. */
public final class ArticleMultipleThumbnailBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivProfile;
    /**
     * ivThumbnailEnd comes before ivThumbnailStart in both the fields and the constructor. A
     * caller passing the start view first would swap the two thumbnails without any compile error.
     */
    @NonNull
    public final android.widget.ImageView ivThumbnailEnd;
    @NonNull
    public final android.widget.ImageView ivThumbnailStart;
    @NonNull
    public final android.widget.TextView tvAttachCount;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvCommentCount;
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvLikeCount;
    @NonNull
    public final android.widget.TextView tvName;
    /**
     * tvShowMoreImage is the one view this row has beyond the single-thumbnail row, apart from the
     * second thumbnail.
     */
    @NonNull
    public final android.widget.TextView tvShowMoreImage;

    /**
     * Ten child views follow the root. Seven are TextViews and three are ImageViews, so the
     * compiler cannot catch misordering within either group.
     */
    public ArticleMultipleThumbnailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.ImageView ivThumbnailEnd, @NonNull android.widget.ImageView ivThumbnailStart, @NonNull android.widget.TextView tvAttachCount, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvShowMoreImage) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.ivThumbnailEnd = ivThumbnailEnd;
        this.ivThumbnailStart = ivThumbnailStart;
        this.tvAttachCount = tvAttachCount;
        this.tvBody = tvBody;
        this.tvCommentCount = tvCommentCount;
        this.tvDate = tvDate;
        this.tvLikeCount = tvLikeCount;
        this.tvName = tvName;
        this.tvShowMoreImage = tvShowMoreImage;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
