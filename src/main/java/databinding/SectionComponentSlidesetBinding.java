/*
 * Holds two RecyclerView references for the slide set section, the root and rvSlideset, both set
 * once in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_slideset: its root and the views the code reads. */
public final class SectionComponentSlidesetBinding implements ViewBinding {
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rootView;
    /**
     * Typed the same as the root; the constructor does not check whether the two arguments are one
     * object, so list setup should go through rvSlideset rather than assume getRoot() is it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSlideset;

    public SectionComponentSlidesetBinding(@NonNull androidx.recyclerview.widget.RecyclerView rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvSlideset) {
        this.rootView = rootView;
        this.rvSlideset = rvSlideset;
    }

    @Override
    @NonNull
    public androidx.recyclerview.widget.RecyclerView getRoot() {
        return rootView;
    }

}
