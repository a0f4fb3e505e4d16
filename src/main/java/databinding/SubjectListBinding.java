/*
 * Keeps fixed references to a list screen's views under a ConstraintLayout root: a filter row, two
 * ConstraintLayout Groups, a ProgressBar and a RecyclerView, all set once in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout subject_list: its root and the views the code reads. */
public final class SubjectListBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.LinearLayout containerFilter;
    /**
     * Each Group's visibility is applied to every view it references, so showing
     * groupNoSearchResult and groupNotUpdated together displays both sets; nothing in this class
     * keeps them mutually exclusive.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupNoSearchResult;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupNotUpdated;
    /**
     * Held by reference only; this class sets no initial visibility.
     */
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public SubjectListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout containerFilter, @NonNull androidx.constraintlayout.widget.Group groupNoSearchResult, @NonNull androidx.constraintlayout.widget.Group groupNotUpdated, @NonNull android.widget.ProgressBar loadingProgress, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.containerFilter = containerFilter;
        this.groupNoSearchResult = groupNoSearchResult;
        this.groupNotUpdated = groupNotUpdated;
        this.loadingProgress = loadingProgress;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
