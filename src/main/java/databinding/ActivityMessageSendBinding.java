/*
 * Binds the activity_message_send layout: a message EditText and an included toolbar, whose root
 * is passed to ToolbarMessageSendBinding.bind to build a child binding. bind finds both before
 * calling the constructor and throws naming the first one absent. The root is held as a
 * LinearLayout, so bind casts the given view to that type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_message_send: its root and the views the code reads. */
public final class ActivityMessageSendBinding implements ViewBinding {
    /**
     * Declared as LinearLayout so getRoot can return it with that narrower type and callers need
     * no cast.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.EditText etMessage;
    @NonNull
    public final databinding.ToolbarMessageSendBinding toolbarLayout;

    public ActivityMessageSendBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText etMessage, @NonNull databinding.ToolbarMessageSendBinding toolbarLayout) {
        this.rootView = rootView;
        this.etMessage = etMessage;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.norteto.v2.R.layout.activity_message_send, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMessageSendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.norteto.v2.R.id.et_message;
            android.widget.EditText etMessage = rootView.findViewById(id);
            if (etMessage == null) break missingId;
            id = com.norteto.v2.R.id.toolbar_layout;
            // The include's root is found by toolbar_layout; if it is absent, id still holds that
            // id for the message.
            View toolbarLayoutView = rootView.findViewById(id);
            if (toolbarLayoutView == null) break missingId;
            databinding.ToolbarMessageSendBinding toolbarLayout = databinding.ToolbarMessageSendBinding.bind(toolbarLayoutView);
            // The cast throws ClassCastException if the root given to bind is not a LinearLayout,
            // and it runs only after both lookups have succeeded.
            return new ActivityMessageSendBinding((android.widget.LinearLayout) rootView, etMessage, toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
