/*
 * Wraps a FrameLayout root and the RecyclerView rvLink inside it, so an adapter and layout manager
 * can be given to the list directly through rvLink. Both references are fixed at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_school_link_container: its root and the views the code reads. */
public final class SectionComponentSchoolLinkContainerBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvLink;

    public SectionComponentSchoolLinkContainerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvLink) {
        this.rootView = rootView;
        this.rvLink = rvLink;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        // Returns the FrameLayout, not the RecyclerView, so list work goes through rvLink.
        return rootView;
    }

}
