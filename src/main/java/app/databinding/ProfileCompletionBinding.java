/*
 * Holds the profile_completion root, a ConstraintLayout, with a progress bar, a RecyclerView and
 * two text views supplied by the caller; nothing here looks up views or ties their values
 * together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout profile_completion: its root and the views the code reads. */
public final class ProfileCompletionBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ProgressBar pbCompletion;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCompletionCard;
    @NonNull
    public final android.widget.TextView tvCompletionCount;
    @NonNull
    public final android.widget.TextView tvCompletionFullCount;

    public ProfileCompletionBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ProgressBar pbCompletion, @NonNull androidx.recyclerview.widget.RecyclerView rvCompletionCard, @NonNull android.widget.TextView tvCompletionCount, @NonNull android.widget.TextView tvCompletionFullCount) {
        this.rootView = rootView;
        this.pbCompletion = pbCompletion;
        this.rvCompletionCard = rvCompletionCard;
        this.tvCompletionCount = tvCompletionCount;
        this.tvCompletionFullCount = tvCompletionFullCount;
    }

    /**
     * Typed ConstraintLayout so callers get layout-specific methods without casting.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
