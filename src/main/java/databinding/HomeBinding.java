/*
 * Holds the views of one home screen layout, so callers reach them as typed fields instead of
 * looking each one up. The constructor stores the root and seven child views as given, and getRoot
 * hands back the root as the ViewBinding contract requires; the binding keeps no other state.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

/** View binding for layout fragment_home; HomeFragment finds the views and builds it. */
public final class HomeBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout flNotification;
    @NonNull
    public final RoundedImageView ivProfile;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final LottieAnimationView ivSymbol;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RecyclerView rvHomeList;
    @NonNull
    public final TextView tvNotificationCount;

    public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flNotification,
            @NonNull RoundedImageView ivProfile, @NonNull ImageView ivSearch,
            @NonNull LottieAnimationView ivSymbol, @NonNull ProgressBar pbLoading,
            @NonNull RecyclerView rvHomeList, @NonNull TextView tvNotificationCount) {
        this.rootView = rootView;
        this.flNotification = flNotification;
        this.ivProfile = ivProfile;
        this.ivSearch = ivSearch;
        this.ivSymbol = ivSymbol;
        this.pbLoading = pbLoading;
        this.rvHomeList = rvHomeList;
        this.tvNotificationCount = tvNotificationCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root instance on every call.
        return rootView;
    }
}
