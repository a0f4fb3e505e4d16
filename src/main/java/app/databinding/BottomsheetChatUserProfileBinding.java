/*
 * Bundles a ConstraintLayout root with eight views of a chat user profile sheet: a barrier, edit
 * and manage buttons, a rounded thumbnail, a condition container, two labels and a drag handle.
 * Instances come from the constructor, so whoever builds one supplies every reference; the
 * annotations declare each one non-null and the constructor stores them as given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout bottomsheet_chat_user_profile: its root and the views the code reads. */
public final class BottomsheetChatUserProfileBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * A ConstraintLayout Barrier is a helper that takes its position from the views it references;
     * holding it here lets callers reach it like any other view in the sheet.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.ImageView ivEditButton;
    @NonNull
    public final android.widget.ImageView ivManageButton;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivThumbnail;
    @NonNull
    public final android.widget.LinearLayout llUserConditionContainer;
    @NonNull
    public final android.widget.TextView tvBlockedUser;
    @NonNull
    public final android.widget.TextView tvUserName;
    /**
     * Typed as a plain View, so only the base View API is available through this field without a
     * cast.
     */
    @NonNull
    public final android.view.View vDragHandler;

    public BottomsheetChatUserProfileBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.Barrier barrier, @NonNull android.widget.ImageView ivEditButton, @NonNull android.widget.ImageView ivManageButton, @NonNull com.makeramen.roundedimageview.RoundedImageView ivThumbnail, @NonNull android.widget.LinearLayout llUserConditionContainer, @NonNull android.widget.TextView tvBlockedUser, @NonNull android.widget.TextView tvUserName, @NonNull android.view.View vDragHandler) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.ivEditButton = ivEditButton;
        this.ivManageButton = ivManageButton;
        this.ivThumbnail = ivThumbnail;
        this.llUserConditionContainer = llUserConditionContainer;
        this.tvBlockedUser = tvBlockedUser;
        this.tvUserName = tvUserName;
        this.vDragHandler = vDragHandler;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
