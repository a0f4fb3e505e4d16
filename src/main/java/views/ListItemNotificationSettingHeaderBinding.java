/*
 * Binding for the notification settings header row. bind requires three text views, title, desc
 * and example, and throws when any is missing. inflate builds the row, may attach it, then binds.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_notification_setting_header: its root and the views the code reads. */
public final class ListItemNotificationSettingHeaderBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView desc;
    @NonNull
    public final android.widget.TextView example;

    public ListItemNotificationSettingHeaderBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView title,
            @NonNull android.widget.TextView desc, @NonNull android.widget.TextView example) {
        this.rootView = rootView;
        this.title = title;
        this.desc = desc;
        this.example = example;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemNotificationSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemNotificationSettingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. The addView below does the attaching, and
        // it throws if attachToParent is true and parent is null.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_notification_setting_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemNotificationSettingHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it at the first missing view's
        // id. With title present but desc absent, the block exits before example is looked up, and
        // the error names desc.
        missingId: {
            id = com.zalrivia.everytime.R.id.title;
            android.widget.TextView title = rootView.findViewById(id);
            if (title == null) break missingId;
            id = com.zalrivia.everytime.R.id.desc;
            android.widget.TextView desc = rootView.findViewById(id);
            if (desc == null) break missingId;
            id = com.zalrivia.everytime.R.id.example;
            android.widget.TextView example = rootView.findViewById(id);
            if (example == null) break missingId;
            // This line is reached only when all three lookups succeed.
            return new ListItemNotificationSettingHeaderBinding(rootView, title, desc, example);
        }
        // getResourceName turns the id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
