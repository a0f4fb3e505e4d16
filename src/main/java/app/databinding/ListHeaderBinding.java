/*
 * Inflates or wraps the list_header layout and keeps its root with two children found by id. Both
 * inflate overloads end in bind, which either builds the binding or throws naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_header: its root and the views the code reads. */
public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHeaderItem;
    @NonNull
    public final android.widget.ImageView ivImage;

    public ListHeaderBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvHeaderItem, @NonNull android.widget.ImageView ivImage) {
        this.rootView = rootView;
        this.rvHeaderItem = rvHeaderItem;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; attaching is left to addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that failed; if
        // rvHeaderItem is found but ivImage is not, the message names ivImage.
        missingId: {
            id = com.zalrivia.everytime.R.id.rvHeaderItem;
            androidx.recyclerview.widget.RecyclerView rvHeaderItem = rootView.findViewById(id);
            if (rvHeaderItem == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivImage;
            android.widget.ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) break missingId;
            return new ListHeaderBinding(rootView, rvHeaderItem, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
