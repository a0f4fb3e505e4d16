/*
 * Holds the prev_comment_pannel layout's two comment TextViews under a ConstraintLayout root. The
 * views are filled in by whoever calls the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout prev_comment_pannel: its root and the views the code reads. */
public final class PrevCommentPannelBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.TextView tvFirstComment;
    @NonNull
    public final android.widget.TextView tvPrevComment;

    /**
     * Takes the first-comment view and the previous-comment view in that order. Because both are
     * TextViews, swapping the arguments would still compile but tie each field to the other view.
     */
    public PrevCommentPannelBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView tvFirstComment, @NonNull android.widget.TextView tvPrevComment) {
        this.rootView = rootView;
        this.tvFirstComment = tvFirstComment;
        this.tvPrevComment = tvPrevComment;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
