/*
 * Holds the section_component_articlegroup_middle_container layout, whose root is itself a
 * RecyclerView. A second RecyclerView field holds the article group list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_articlegroup_middle_container: its root and the views the code reads. */
public final class SectionComponentArticlegroupMiddleContainerBinding implements ViewBinding {
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvArticleGroup;

    /**
     * Both arguments share a type and are stored separately. Whether they are one view depends
     * only on what the caller passes.
     */
    public SectionComponentArticlegroupMiddleContainerBinding(@NonNull androidx.recyclerview.widget.RecyclerView rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvArticleGroup) {
        this.rootView = rootView;
        this.rvArticleGroup = rvArticleGroup;
    }

    @Override
    @NonNull
    public androidx.recyclerview.widget.RecyclerView getRoot() {
        return rootView;
    }

}
