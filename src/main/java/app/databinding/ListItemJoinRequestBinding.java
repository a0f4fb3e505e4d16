/*
 * Holds the list_item_join_request root with nine child views passed in: a circular profile image,
 * a linear container and seven text views. The class does no lookups of its own, so whoever
 * constructs it must find every view first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_join_request: its root and the views the code reads. */
public final class ListItemJoinRequestBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout rather than View, so getRoot can return it without a cast.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivProfile;
    @NonNull
    public final android.widget.LinearLayout llDeptContainer;
    @NonNull
    public final android.widget.TextView tvApprove;
    @NonNull
    public final android.widget.TextView tvDecline;
    @NonNull
    public final android.widget.TextView tvDecor;
    @NonNull
    public final android.widget.TextView tvEnrollment;
    @NonNull
    public final android.widget.TextView tvEnterYear;
    @NonNull
    public final android.widget.TextView tvIntroduce;
    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Takes the views in the same order as the fields; several TextViews sit in a row, so swapping
     * two arguments compiles and binds the wrong view.
     */
    public ListItemJoinRequestBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull de.hdodenhof.circleimageview.CircleImageView ivProfile, @NonNull android.widget.LinearLayout llDeptContainer, @NonNull android.widget.TextView tvApprove, @NonNull android.widget.TextView tvDecline, @NonNull android.widget.TextView tvDecor, @NonNull android.widget.TextView tvEnrollment, @NonNull android.widget.TextView tvEnterYear, @NonNull android.widget.TextView tvIntroduce, @NonNull android.widget.TextView tvName) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.llDeptContainer = llDeptContainer;
        this.tvApprove = tvApprove;
        this.tvDecline = tvDecline;
        this.tvDecor = tvDecor;
        this.tvEnrollment = tvEnrollment;
        this.tvEnterYear = tvEnterYear;
        this.tvIntroduce = tvIntroduce;
        this.tvName = tvName;
    }

    /**
     * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, which Java allows for an
     * override.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
