/*
 * Holds the views of an article_without_thumbnail row: an attachment icon and a profile image,
 * plus text views for the name, body, date and the like, comment and attachment counts. It keeps a
 * public ConstraintLayout root, which getRoot also returns with that type. The constructor stores
 * the views without checking them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_without_thumbnail: its root and the views the code reads. */
public final class ArticleWithoutThumbnailBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * In place of the thumbnail image of the article_default row, this row carries an attachment
     * icon ImageView.
     */
    @NonNull
    public final android.widget.ImageView ivAttachIcon;
    @NonNull
    public final android.widget.ImageView ivProfile;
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
     * ivAttachIcon comes before ivProfile and both are ImageViews, so swapping them compiles but
     * mixes up the two images.
     */
    public ArticleWithoutThumbnailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivAttachIcon, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvAttachCount, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.TextView tvName) {
        this.rootView = rootView;
        this.ivAttachIcon = ivAttachIcon;
        this.ivProfile = ivProfile;
        this.tvAttachCount = tvAttachCount;
        this.tvBody = tvBody;
        this.tvCommentCount = tvCommentCount;
        this.tvDate = tvDate;
        this.tvLikeCount = tvLikeCount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
