/*
 * Inflates or wraps the list_item_board_default layout and keeps its root with one text view found
 * by id; a root without that view makes bind throw.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_board_default: its root and the views the code reads. */
public final class ListItemBoardDefaultBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView title;

    /**
     * Stores the root and text view unchecked; bind is the path that verifies the lookup.
     */
    public ListItemBoardDefaultBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBoardDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBoardDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_board_default, parent, false);
        // Runs only when the caller asks to attach; parent must then be non-null, and the root is
        // added at the end of its children.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemBoardDefaultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.title;
            android.widget.TextView title = rootView.findViewById(id);
            // A null here means no view in the tree under rootView, root included, has this id.
            if (title == null) break missingId;
            return new ListItemBoardDefaultBinding(rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
