/*
 * Holds the inflated activity_manage_request_join root and four child views looked up by id, so
 * callers get typed fields instead of repeated findViewById calls. Both inflate overloads pass
 * through LayoutInflater into bind. bind resolves each child in a fixed order and either builds
 * the binding or throws naming the first id it did not find. Fields are final and set once, and
 * getRoot returns the view the lookups ran against.
 */
package app.res2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_manage_request_join: its root and the views the code reads. */
public final class ActivityManageRequestJoinBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRequest;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;
    @NonNull
    public final android.widget.TextView tvEmpty;

    /**
     * Takes views already resolved and checks nothing itself, so bind is the path that makes sure
     * every field is non-null.
     */
    public ActivityManageRequestJoinBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvRequest, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer, @NonNull android.widget.FrameLayout flLoadingContainer, @NonNull android.widget.TextView tvEmpty) {
        this.rootView = rootView;
        this.rvRequest = rvRequest;
        this.srlContainer = srlContainer;
        this.flLoadingContainer = flLoadingContainer;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManageRequestJoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageRequestJoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, so LayoutInflater uses parent, when given, only to
        // build the root's layout params, and the attach step is done by hand below. A null parent
        // with attachToParent true reaches parent.addView and throws.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_manage_request_join, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityManageRequestJoinBinding bind(@NonNull View rootView) {
        int id;
        // The id is stored before each lookup, so a break leaves id holding the first view not
        // found. For example, if rvRequest exists but srlContainer is absent, id equals
        // R.id.srlContainer and the remaining lookups are skipped.
        missingId: {
            id = com.zalrivia.everytime.R.id.rvRequest;
            androidx.recyclerview.widget.RecyclerView rvRequest = rootView.findViewById(id);
            if (rvRequest == null) break missingId;
            id = com.zalrivia.everytime.R.id.srlContainer;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlContainer = rootView.findViewById(id);
            if (srlContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEmpty;
            android.widget.TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) break missingId;
            return new ActivityManageRequestJoinBinding(rootView, rvRequest, srlContainer, flLoadingContainer, tvEmpty);
        }
        // getResourceName turns the int id into its full resource name so the message names the
        // missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
