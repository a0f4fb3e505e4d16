/*
 * Holds the message_box layout's progress bar, list and swipe-to-refresh container as typed fields
 * under a LinearLayout root. inflate creates the views and passes the root to bind. bind searches
 * the tree by ID in a fixed order and stops at the first view it cannot find, throwing an
 * exception that names it. A binding returned by bind therefore has all three views set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout message_box: its root and the views the code reads. */
public final class MessageBoxBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    public MessageBoxBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ProgressBar progressBar, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        // Returns the root as its concrete LinearLayout type, narrowing the View type that the
        // ViewBinding interface declares.
        return rootView;
    }

    @NonNull
    public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.norteto.v2.R.layout.message_box, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MessageBoxBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order progress bar, list, then refresh layout. id is reassigned
        // before each lookup, so a break leaves it holding the ID of the first view that is
        // absent.
        missingId: {
            id = com.norteto.v2.R.id.progress_bar;
            android.widget.ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) break missingId;
            id = com.norteto.v2.R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = com.norteto.v2.R.id.swipe_refresh;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) break missingId;
            // The cast requires the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new MessageBoxBinding((android.widget.LinearLayout) rootView, progressBar, recyclerView, swipeRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
