/*
 * Binds the board search screen: a create button, a RecyclerView for results, and an empty-state
 * container with an image and text. inflate produces the layout's root, and bind looks up the five
 * views by ID in declaration order. If any is missing, bind throws a NullPointerException naming
 * the first one it cannot find. The resulting binding only holds the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_board_search: its root and the views the code reads. */
public final class ActivityBoardSearchBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvCreate;
    @NonNull
    public final android.widget.FrameLayout emptyContainer;
    @NonNull
    public final android.widget.ImageView ivEmpty;
    /**
     * An AndroidX RecyclerView. The field type must match the class in the layout, or assigning
     * the findViewById result in bind throws a ClassCastException.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView emptyText;

    public ActivityBoardSearchBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvCreate, @NonNull android.widget.FrameLayout emptyContainer, @NonNull android.widget.ImageView ivEmpty, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView emptyText) {
        this.rootView = rootView;
        this.tvCreate = tvCreate;
        this.emptyContainer = emptyContainer;
        this.ivEmpty = ivEmpty;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBoardSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBoardSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_board_search, parent, false);
        // The layout is inflated unattached and added here only on request, so parent must be
        // non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityBoardSearchBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves id at the view being sought and jumps past the return. For
        // example, a layout without ivEmpty stops after tvCreate and emptyContainer, and reports
        // the ivEmpty ID.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvCreate;
            android.widget.TextView tvCreate = rootView.findViewById(id);
            if (tvCreate == null) break missingId;
            id = com.zalrivia.everytime.R.id.emptyContainer;
            android.widget.FrameLayout emptyContainer = rootView.findViewById(id);
            if (emptyContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivEmpty;
            android.widget.ImageView ivEmpty = rootView.findViewById(id);
            if (ivEmpty == null) break missingId;
            id = com.zalrivia.everytime.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = com.zalrivia.everytime.R.id.emptyText;
            android.widget.TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) break missingId;
            return new ActivityBoardSearchBinding(rootView, tvCreate, emptyContainer, ivEmpty, recyclerView, emptyText);
        }
        // getResourceName gives the ID's package:type/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
