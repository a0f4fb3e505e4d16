package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout toolbar: its root and the views the code reads. */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ToolbarBinding(@NonNull androidx.recyclerview.widget.RecyclerView rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public androidx.recyclerview.widget.RecyclerView getRoot() {
        return rootView;
    }

}
