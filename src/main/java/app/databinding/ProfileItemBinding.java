/*
 * Holds the profile_item root, a ConstraintLayout, with a rounded profile image and seven text
 * views passed in; the class performs no lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout profile_item: its root and the views the code reads. */
public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * A RoundedImageView from a third-party library, not the platform ImageView type, so code
     * assigning to it must use that type or a subtype.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivProfile;
    /**
     * The three department views are separate fields; nothing here groups them, so each is set on
     * its own.
     */
    @NonNull
    public final android.widget.TextView tvDept1;
    @NonNull
    public final android.widget.TextView tvDept2;
    @NonNull
    public final android.widget.TextView tvDept3;
    @NonNull
    public final android.widget.TextView tvEnrollment;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvProfileType;
    @NonNull
    public final android.widget.TextView tvSchool;

    /**
     * Seven TextView parameters sit side by side, so the compiler cannot catch a swapped order;
     * the order here matches the field order.
     */
    public ProfileItemBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.makeramen.roundedimageview.RoundedImageView ivProfile, @NonNull android.widget.TextView tvDept1, @NonNull android.widget.TextView tvDept2, @NonNull android.widget.TextView tvDept3, @NonNull android.widget.TextView tvEnrollment, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvProfileType, @NonNull android.widget.TextView tvSchool) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvDept1 = tvDept1;
        this.tvDept2 = tvDept2;
        this.tvDept3 = tvDept3;
        this.tvEnrollment = tvEnrollment;
        this.tvName = tvName;
        this.tvProfileType = tvProfileType;
        this.tvSchool = tvSchool;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
