/*
 * Wraps an existing drawer view with its RecyclerView and three TextView buttons for block, leave
 * and unblock. There is no inflate, so bind receives a root that is already built. bind checks the
 * four views in turn and throws through missing at the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for the letter box's side drawer (included as drawer): its list and buttons. */
public final class DrawerLetterBoxBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDrawer;
    @NonNull
    public final android.widget.TextView tvBlockButton;
    @NonNull
    public final android.widget.TextView tvLeaveButton;
    @NonNull
    public final android.widget.TextView tvUnblockButton;

    public DrawerLetterBoxBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvDrawer, @NonNull android.widget.TextView tvBlockButton, @NonNull android.widget.TextView tvLeaveButton, @NonNull android.widget.TextView tvUnblockButton) {
        this.rootView = rootView;
        this.rvDrawer = rvDrawer;
        this.tvBlockButton = tvBlockButton;
        this.tvLeaveButton = tvLeaveButton;
        this.tvUnblockButton = tvUnblockButton;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerLetterBoxBinding bind(@NonNull View rootView) {
        // Each lookup throws at once, so later views are not searched after a failure. For
        // example, a layout lacking tvLeaveButton fails after rvDrawer and tvBlockButton are
        // found, and tvUnblockButton is never looked up.
        androidx.recyclerview.widget.RecyclerView rvDrawer = rootView.findViewById(com.zalrivia.everytime.R.id.rvDrawer);
        if (rvDrawer == null) throw missing(rootView, com.zalrivia.everytime.R.id.rvDrawer);
        android.widget.TextView tvBlockButton = rootView.findViewById(com.zalrivia.everytime.R.id.tvBlockButton);
        if (tvBlockButton == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvBlockButton);
        android.widget.TextView tvLeaveButton = rootView.findViewById(com.zalrivia.everytime.R.id.tvLeaveButton);
        if (tvLeaveButton == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvLeaveButton);
        android.widget.TextView tvUnblockButton = rootView.findViewById(com.zalrivia.everytime.R.id.tvUnblockButton);
        if (tvUnblockButton == null) throw missing(rootView, com.zalrivia.everytime.R.id.tvUnblockButton);
        // Reached only when all four lookups returned non-null, so every field of the result is
        // set.
        return new DrawerLetterBoxBinding(rootView, rvDrawer, tvBlockButton, tvLeaveButton, tvUnblockButton);
    }

    /**
     * Creates the exception but does not throw it; callers write throw missing(...) so the
     * compiler sees the branch end. The id must exist in the resources, or getResourceName throws
     * its own exception first.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
