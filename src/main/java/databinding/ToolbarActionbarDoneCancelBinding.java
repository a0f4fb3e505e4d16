/*
 * Binds a layout holding an AppCompat Toolbar. inflate builds the tree without attaching it and
 * optionally adds it to the parent. bind then finds the Toolbar by id under the root, since
 * findViewById also checks the root itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout toolbar_actionbar_done_cancel: its root and the views the code reads. */
public final class ToolbarActionbarDoneCancelBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ToolbarActionbarDoneCancelBinding(@NonNull android.view.View rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarActionbarDoneCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarActionbarDoneCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.toolbar_actionbar_done_cancel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ToolbarActionbarDoneCancelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.toolbar;
            // The root is kept as plain View and not cast, so the Toolbar may be the root itself
            // or any of its descendants.
            androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) break missingId;
            return new ToolbarActionbarDoneCancelBinding(rootView, toolbar);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // throw is a NullPointerException, so a caller catching only other exception types will
        // not intercept it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
