/*
 * Holds a child comment row's views: an inner ConstraintLayout with a profile image, name, time,
 * user IP and body text, under a LinearLayout root. Comment view holders read the views through
 * the accessor methods, each of which returns one field. getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout child_comment: its root and the views the code reads. */
public final class ChildCommentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContainer;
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

    public ChildCommentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContainer, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvTime, @NonNull android.widget.TextView tvUserIp) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.ivProfile = ivProfile;
        this.tvBody = tvBody;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvUserIp = tvUserIp;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }


    /** The names the comment view holders read these views by. */
    public android.view.View getCommentLayout() {
        // Returns the inner clContainer, not the root LinearLayout, so changes made through it
        // apply to the inner container only.
        return clContainer;
    }

    public android.widget.TextView getContent() {
        return tvBody;
    }

    public android.widget.ImageView getProfileImage() {
        return ivProfile;
    }

    /**
     * The accessor names differ from the fields they return: getDateText returns tvTime, getIpText
     * returns tvUserIp, and getNicknameText returns tvName.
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
