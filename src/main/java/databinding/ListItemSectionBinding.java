/*
 * Wraps a list_item_section view tree so callers get its title TextView as a typed field. Both
 * inflate overloads build the tree and hand its root to bind. bind looks the title up by ID and
 * either returns a binding or throws an exception naming the ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_section: its root and the views the code reads. */
public final class ListItemSectionBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;

    public ListItemSectionBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, so parent only supplies layout
        // parameters. Attaching happens on the next line when asked, and that step then needs a
        // non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_section, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemSectionBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the ID last searched, so the failure path below reports the view that was not
        // found.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            return new ListItemSectionBinding(rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
