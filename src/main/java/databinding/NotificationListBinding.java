/*
 * Gives typed access to the fragment_notification_list layout under a FrameLayout root: a toolbar
 * elevation image, an empty-state container, a loading progress bar, the notification list and its
 * swipe-refresh parent. The inflate overloads build the tree and pass its root to bind, which
 * looks the five views up by ID one after another. The first view not found ends the search with
 * an exception naming its ID. Otherwise bind casts the root and returns a binding holding all five
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_notification_list: its root and the views the code reads. */
public final class NotificationListBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.ImageView ivToolbarElevation;
    @NonNull
    public final android.widget.LinearLayout llEmpty;
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNotificationList;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    public NotificationListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivToolbarElevation, @NonNull android.widget.LinearLayout llEmpty, @NonNull android.widget.ProgressBar loadingProgress, @NonNull androidx.recyclerview.widget.RecyclerView rvNotificationList, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.ivToolbarElevation = ivToolbarElevation;
        this.llEmpty = llEmpty;
        this.loadingProgress = loadingProgress;
        this.rvNotificationList = rvNotificationList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument here is always false. A non-null parent only lends layout parameters
        // until the optional addView on the next line.
        View root = inflater.inflate(com.norteto.v2.R.layout.fragment_notification_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NotificationListBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides which ID is reported when several are missing. With both the
        // empty container and the refresh layout absent, the search stops at the empty container,
        // so only its ID appears in the message.
        missingId: {
            id = com.norteto.v2.R.id.iv_toolbar_elevation;
            android.widget.ImageView ivToolbarElevation = rootView.findViewById(id);
            if (ivToolbarElevation == null) break missingId;
            id = com.norteto.v2.R.id.ll_empty;
            android.widget.LinearLayout llEmpty = rootView.findViewById(id);
            if (llEmpty == null) break missingId;
            id = com.norteto.v2.R.id.loading_progress;
            android.widget.ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) break missingId;
            id = com.norteto.v2.R.id.rv_notification_list;
            androidx.recyclerview.widget.RecyclerView rvNotificationList = rootView.findViewById(id);
            if (rvNotificationList == null) break missingId;
            id = com.norteto.v2.R.id.refresh_layout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) break missingId;
            // Throws ClassCastException if the inflated root is not a FrameLayout.
            return new NotificationListBinding((android.widget.FrameLayout) rootView, ivToolbarElevation, llEmpty, loadingProgress, rvNotificationList, refreshLayout);
        }
        // The resource name reads as package:type/entry, so the exception text identifies the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
