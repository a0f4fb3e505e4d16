/*
 * Inflates or wraps the list_header_item layout and keeps its root with the one text view found by
 * id; the inflate overloads pass the new root to bind, which throws if that view is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_header_item: its root and the views the code reads. */
public final class ListHeaderItemBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvText;

    public ListHeaderItemBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_header_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListHeaderItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tvText;
            // findViewById also searches descendants at any depth; a view with this id but another
            // type fails the assignment with a ClassCastException rather than breaking out.
            android.widget.TextView tvText = rootView.findViewById(id);
            if (tvText == null) break missingId;
            return new ListHeaderItemBinding(rootView, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
