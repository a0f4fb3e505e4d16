/*
 * Exposes the message_box_list layout's empty-state text, toolbar elevation image, list and
 * swipe-refresh container as typed fields under a FrameLayout root. Callers either inflate through
 * one of the two inflate overloads or wrap an existing tree with bind. bind resolves each view by
 * ID in declaration order. It returns a binding with every view set, or throws an exception naming
 * the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout message_box_list: its root and the views the code reads. */
public final class MessageBoxListBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.TextView empty;
    @NonNull
    public final android.widget.ImageView ivMessageboxListToolbarElevation;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    public MessageBoxListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView empty, @NonNull android.widget.ImageView ivMessageboxListToolbarElevation, @NonNull androidx.recyclerview.widget.RecyclerView recyclerview, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.empty = empty;
        this.ivMessageboxListToolbarElevation = ivMessageboxListToolbarElevation;
        this.recyclerview = recyclerview;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBoxListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageBoxListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached even when a parent is given. With attachToParent true
        // it is added afterwards, which then requires parent to be non-null.
        View root = inflater.inflate(com.norteto.v2.R.layout.message_box_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MessageBoxListBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return, so control reaches the throw below with id
        // set to the lookup that failed. For example, if the list ID is absent, the empty text and
        // the elevation image are found first and the message names the list's ID.
        missingId: {
            id = com.norteto.v2.R.id.empty;
            android.widget.TextView empty = rootView.findViewById(id);
            if (empty == null) break missingId;
            id = com.norteto.v2.R.id.iv_messagebox_list_toolbar_elevation;
            android.widget.ImageView ivMessageboxListToolbarElevation = rootView.findViewById(id);
            if (ivMessageboxListToolbarElevation == null) break missingId;
            id = com.norteto.v2.R.id.recyclerview;
            androidx.recyclerview.widget.RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) break missingId;
            id = com.norteto.v2.R.id.swipe_refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) break missingId;
            return new MessageBoxListBinding((android.widget.FrameLayout) rootView, empty, ivMessageboxListToolbarElevation, recyclerview, swipeRefreshLayout);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
