/*
 * Inflates fragment_board_list and binds a RecyclerView, a toolbar elevation ImageView, a
 * ProgressBar and a content view. inflate always goes through bind. bind checks the four ids in
 * that order and throws a NullPointerException with the resource name of the first one not found.
 * The root is kept as a plain View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_board_list: its root and the views the code reads. */
public final class FragmentBoardListBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView ivBoardToolbarElevation;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * Typed only as View, so any view with this id satisfies bind; casting it to a layout class is
     * up to the caller.
     */
    @NonNull
    public final android.view.View layoutContent;

    public FragmentBoardListBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.ImageView ivBoardToolbarElevation, @NonNull android.widget.ProgressBar progressBar, @NonNull android.view.View layoutContent) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.ivBoardToolbarElevation = ivBoardToolbarElevation;
        this.progressBar = progressBar;
        this.layoutContent = layoutContent;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBoardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBoardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is attached by hand afterward,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.fragment_board_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentBoardListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and stop at the first null. If progressBar is missing,
        // id equals R.id.progressBar when the block is left, and layoutContent is never searched.
        missingId: {
            id = com.zalrivia.everytime.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivBoardToolbarElevation;
            android.widget.ImageView ivBoardToolbarElevation = rootView.findViewById(id);
            if (ivBoardToolbarElevation == null) break missingId;
            id = com.zalrivia.everytime.R.id.progressBar;
            android.widget.ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutContent;
            // findViewById also checks rootView itself, so if the root carried this id, the root
            // would be returned here.
            android.view.View layoutContent = rootView.findViewById(id);
            if (layoutContent == null) break missingId;
            return new FragmentBoardListBinding(rootView, recyclerView, ivBoardToolbarElevation, progressBar, layoutContent);
        }
        // Reached only by a break, so id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
