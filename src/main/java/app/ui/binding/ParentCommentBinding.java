/*
 * Holds the views of one parent-comment row so the comment view holders can reach them without id
 * lookups. The constructor takes the root ConstraintLayout and six child views and keeps each in a
 * final field. The getters hand those same objects back under other names. There is no inflate or
 * bind here, so whoever builds the row must find every view first and pass it in; none of the
 * arguments is checked for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout parent_comment: its root and the views the code reads. */
public final class ParentCommentBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout background;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvUserIp;

    /**
     * Stores each reference as given; the NonNull marks are not enforced here, so a null passed in
     * would only fail later, when a caller uses that view.
     */
    public ParentCommentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout background, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvUserIp) {
        this.rootView = rootView;
        this.background = background;
        this.ivProfile = ivProfile;
        this.tvBody = tvBody;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvUserIp = tvUserIp;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }


    /** The names the comment view holders read these views by. */
    public android.view.View getCommentLayout() {
        // Returns the background ConstraintLayout widened to a plain View, so callers through this
        // getter see only View methods.
        return background;
    }

    public android.widget.TextView getContent() {
        return tvBody;
    }

    public android.widget.ImageView getProfileImage() {
        return ivProfile;
    }

    /**
     * tvTime is the view behind the date getter; tvName is the one behind the nickname getter.
     */
    public android.widget.TextView getDateText() {
        return tvTime;
    }

    public android.widget.TextView getIpText() {
        return tvUserIp;
    }

    public android.widget.TextView getNicknameText() {
        return tvName;
    }
}
