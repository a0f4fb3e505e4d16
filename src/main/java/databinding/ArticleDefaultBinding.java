/*
 * Groups the views of one article_default list row: profile and thumbnail images, and text views
 * for the body, name, date and the like, comment and attachment counts, all under a
 * ConstraintLayout root. Instances come from the constructor, which stores each view it is given
 * without checks, so callers must pass views already found in the row. rootView is public, and
 * getRoot returns that same object typed as ConstraintLayout, so callers need no cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_default: its root and the views the code reads. */
public final class ArticleDefaultBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.ImageView ivThumbnail;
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
     * Six of the eight child parameters are TextViews, so passing two of them in the wrong order
     * still compiles but binds each field to the wrong view.
     */
    public ArticleDefaultBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.ImageView ivThumbnail, @NonNull android.widget.TextView tvAttachCount, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.TextView tvName) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.ivThumbnail = ivThumbnail;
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
