/*
 * Binding for the list_item_notification_setting_body layout that exposes the root, a FrameLayout
 * container, and two TextViews named key and value. inflate builds the layout and calls bind. bind
 * looks up container, key and value in that order, constructs the binding when all three are
 * present, and otherwise throws for the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_notification_setting_body: its root and the views the code reads. */
public final class ListItemNotificationSettingBodyBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout container;

    @NonNull
    public final android.widget.TextView key;
    @NonNull
    public final android.widget.TextView value;
    /**
     * Assignment order differs from parameter order, but each field gets its own argument, so the
     * order does not matter.
     */
    public ListItemNotificationSettingBodyBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout container, @NonNull android.widget.TextView key, @NonNull android.widget.TextView value) {
        this.key = key;
        this.value = value;
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemNotificationSettingBodyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNotificationSettingBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_notification_setting_body, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemNotificationSettingBodyBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order and stop at the first failure; if both key and value
        // are missing, only the key id is reported.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.container;
            android.widget.FrameLayout container = rootView.findViewById(id);
            if (container == null) break missingId;
            id = com.zalrivia.everytime.R.id.key;
            android.widget.TextView key = rootView.findViewById(id);
            if (key == null) break missingId;
            id = com.zalrivia.everytime.R.id.value;
            android.widget.TextView value = rootView.findViewById(id);
            if (value == null) break missingId;
            // The root is kept as a plain View, so unlike some other bindings here, no cast is
            // made and any root type is accepted.
            return new ListItemNotificationSettingBodyBinding(rootView, container, key, value);
        }
        // Builds the message from the last id assigned, which is the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
