/*
 * Finds and holds the single TextView of the grid_cell layout, tvCell. inflate creates the layout
 * and passes its root to bind. bind can also wrap a root inflated elsewhere, and it throws a
 * NullPointerException naming tvCell when that view is absent.
 */
package cellbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout grid_cell: its root and the views the code reads. */
public final class GridCellBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvCell;

    public GridCellBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvCell) {
        this.rootView = rootView;
        this.tvCell = tvCell;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static GridCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the view afterwards keeps the returned view the cell root
        // rather than the parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.grid_cell, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static GridCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvCell;
            android.widget.TextView tvCell = rootView.findViewById(id);
            if (tvCell == null) break missingId;
            return new GridCellBinding(rootView, tvCell);
        }
        // There is only one lookup, so reaching this line always means tvCell was missing, and the
        // message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
