/*
 * Holds the views of an article detail body: a profile image, name, date, user IP, body text,
 * attachment, like, comment and scrap counts, and an attachment icon. It is built only through its
 * constructor, so the caller finds each view and passes them in the constructor's order. getRoot
 * returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout article_detail_body: its root and the views the code reads. */
public final class ArticleDetailBodyBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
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
    @NonNull
    public final android.widget.TextView tvScrapCount;
    @NonNull
    public final android.widget.TextView tvUserIp;

    /**
     * Parameters are positional, and eight of them are TextViews, so swapping two arguments still
     * compiles but puts text in the wrong view. After the root, the order runs alphabetically from
     * ivAttachIcon through tvUserIp.
     */
    public ArticleDetailBodyBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivAttachIcon, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvAttachCount, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvDate, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvScrapCount, @NonNull android.widget.TextView tvUserIp) {
        this.rootView = rootView;
        this.ivAttachIcon = ivAttachIcon;
        this.ivProfile = ivProfile;
        this.tvAttachCount = tvAttachCount;
        this.tvBody = tvBody;
        this.tvCommentCount = tvCommentCount;
        this.tvDate = tvDate;
        this.tvLikeCount = tvLikeCount;
        this.tvName = tvName;
        this.tvScrapCount = tvScrapCount;
        this.tvUserIp = tvUserIp;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
