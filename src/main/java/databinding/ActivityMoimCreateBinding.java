/*
 * Binds the activity_moim_create layout: two EditTexts, a SwitchCompat and an included toolbar
 * bound through ToolbarContainerBinding from the app.databinding package. bind looks up the four
 * ids in order, breaks out of its labelled block at the first one missing and reports that id.
 * When all are found, it builds the child binding and calls the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_moim_create: its root and the views the code reads. */
public final class ActivityMoimCreateBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etDescription;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchPrivAnonym;
    /**
     * A child binding from another package, not a view; the toolbar's own views are reached
     * through it.
     */
    @NonNull
    public final app.databinding.ToolbarContainerBinding toolbar;

    public ActivityMoimCreateBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etName, @NonNull android.widget.EditText etDescription, @NonNull androidx.appcompat.widget.SwitchCompat switchPrivAnonym, @NonNull app.databinding.ToolbarContainerBinding toolbar) {
        this.rootView = rootView;
        this.etName = etName;
        this.etDescription = etDescription;
        this.switchPrivAnonym = switchPrivAnonym;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMoimCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMoimCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params; any attach is the addView on the next line,
        // which needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_moim_create, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMoimCreateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.etName;
            android.widget.EditText etName = rootView.findViewById(id);
            if (etName == null) break missingId;
            id = com.zalrivia.everytime.R.id.etDescription;
            android.widget.EditText etDescription = rootView.findViewById(id);
            if (etDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.switchPrivAnonym;
            androidx.appcompat.widget.SwitchCompat switchPrivAnonym = rootView.findViewById(id);
            if (switchPrivAnonym == null) break missingId;
            id = com.zalrivia.everytime.R.id.toolbar;
            // The id finds the include's root, which is then bound as a whole; a missing toolbar
            // leaves id at R.id.toolbar.
            android.view.View toolbarView = rootView.findViewById(id);
            if (toolbarView == null) break missingId;
            app.databinding.ToolbarContainerBinding toolbar = app.databinding.ToolbarContainerBinding.bind(toolbarView);
            // Reached only when all four lookups succeeded.
            return new ActivityMoimCreateBinding(rootView, etName, etDescription, switchPrivAnonym, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the full resource name of the first absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
