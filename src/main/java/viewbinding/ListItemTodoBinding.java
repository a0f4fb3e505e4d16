/*
 * Binding for a to-do row. bind looks up the check box and three text views by id and fails fast
 * if any is absent. inflate creates the row, optionally attaches it, then binds.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_todo: its root and the views the code reads. */
public final class ListItemTodoBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.CheckBox check;
    @NonNull
    public final android.widget.TextView subject;
    @NonNull
    public final android.widget.TextView dateTime;
    @NonNull
    public final android.widget.TextView text;

    public ListItemTodoBinding(@NonNull android.view.View rootView, @NonNull android.widget.CheckBox check, @NonNull android.widget.TextView subject, @NonNull android.widget.TextView dateTime, @NonNull android.widget.TextView text) {
        this.rootView = rootView;
        this.check = check;
        this.subject = subject;
        this.dateTime = dateTime;
        this.text = text;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTodoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the parent only lends layout params; the explicit addView below
        // attaches the row, which needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_todo, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTodoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out of this block leaves id naming the first
        // missing view. For example, if check and subject are found but dateTime is not, the block
        // stops there and id is R.id.dateTime.
        missingId: {
            id = com.zalrivia.everytime.R.id.check;
            // findViewById searches the root and all its descendants, so these views need not be
            // direct children.
            android.widget.CheckBox check = rootView.findViewById(id);
            if (check == null) break missingId;
            id = com.zalrivia.everytime.R.id.subject;
            android.widget.TextView subject = rootView.findViewById(id);
            if (subject == null) break missingId;
            id = com.zalrivia.everytime.R.id.dateTime;
            android.widget.TextView dateTime = rootView.findViewById(id);
            if (dateTime == null) break missingId;
            id = com.zalrivia.everytime.R.id.text;
            android.widget.TextView text = rootView.findViewById(id);
            if (text == null) break missingId;
            return new ListItemTodoBinding(rootView, check, subject, dateTime, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name from getResourceName, so a layout mismatch
        // names the view that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
