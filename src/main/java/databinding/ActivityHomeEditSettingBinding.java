/*
 * Binds the activity_home_edit_setting layout, whose only required child is a RecyclerView.
 * inflate builds the view tree and passes its root to bind, which looks up the list and throws if
 * it is absent. The root itself is kept and returned by getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_home_edit_setting: its root and the views the code reads. */
public final class ActivityHomeEditSettingBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityHomeEditSettingBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeEditSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeEditSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; parent only supplies the root's layout
        // params, and the explicit addView below does any attaching.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_home_edit_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityHomeEditSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            // With one lookup, breaking here always leaves id equal to R.id.recyclerView for the
            // error message below.
            if (recyclerView == null) break missingId;
            return new ActivityHomeEditSettingBinding(rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
