/*
 * Holds the section_component_dailycard_container layout's daily card RecyclerView and school
 * TextView under a ConstraintLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_dailycard_container: its root and the views the code reads. */
public final class SectionComponentDailycardContainerBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * The list's adapter and layout manager are not set here; the binding only carries the view.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDailyCard;
    @NonNull
    public final android.widget.TextView tvSchool;

    /**
     * Views are stored as passed, the list first and then the school text, with no lookup or null
     * check.
     */
    public SectionComponentDailycardContainerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvDailyCard, @NonNull android.widget.TextView tvSchool) {
        this.rootView = rootView;
        this.rvDailyCard = rvDailyCard;
        this.tvSchool = tvSchool;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
