/*
 * Binds a toolbar layout whose root must be a FrameLayout holding a title TextView: inflate
 * creates the tree and optionally attaches it, and bind resolves tv_title and returns the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout toolbar_message_send: its root and the views the code reads. */
public final class ToolbarMessageSendBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.TextView tvTitle;

    public ToolbarMessageSendBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.norteto.v2.R.layout.toolbar_message_send, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Searches the root and all of its descendants for the title view.
     */
    @NonNull
    public static ToolbarMessageSendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The resource id is tv_title while the Java field is tvTitle; the lookup goes by the
            // resource id, not the field name.
            id = com.norteto.v2.R.id.tv_title;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            // The cast happens only after tv_title is found, so a root that is not a FrameLayout
            // throws ClassCastException here instead of the missing-view NullPointerException.
            return new ToolbarMessageSendBinding((android.widget.FrameLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
