/*
 * Inflates or wraps the list_item_board_custom layout and keeps its root with two text views and a
 * pin image found by id. Both inflate overloads route the new root through bind, where all three
 * lookups must succeed before the constructor runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_board_custom: its root and the views the code reads. */
public final class ListItemBoardCustomBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvBoardName;
    @NonNull
    public final android.widget.TextView tvBoardDescription;
    @NonNull
    public final android.widget.ImageView ivPin;

    /**
     * Builds the binding from views already found; it does not check them or their relation to
     * rootView.
     */
    public ListItemBoardCustomBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvBoardName, @NonNull android.widget.TextView tvBoardDescription, @NonNull android.widget.ImageView ivPin) {
        this.rootView = rootView;
        this.tvBoardName = tvBoardName;
        this.tvBoardDescription = tvBoardDescription;
        this.ivPin = ivPin;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBoardCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root is left detached and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBoardCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_board_custom, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemBoardCustomBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the return and falls to the throw below, with id
        // still set to the lookup that failed; for example, a missing tvBoardDescription stops
        // before ivPin is looked up.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvBoardName;
            android.widget.TextView tvBoardName = rootView.findViewById(id);
            if (tvBoardName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBoardDescription;
            android.widget.TextView tvBoardDescription = rootView.findViewById(id);
            if (tvBoardDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivPin;
            android.widget.ImageView ivPin = rootView.findViewById(id);
            if (ivPin == null) break missingId;
            return new ListItemBoardCustomBinding(rootView, tvBoardName, tvBoardDescription, ivPin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
