/*
 * Binds the timetable_toolbar layout to its root and its one required child, an ImageView. inflate
 * builds the tree and passes the root to bind. bind returns the binding if that view is found
 * under the root, and otherwise throws with the id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout timetable_toolbar: its root and the views the code reads. */
public final class TimetableToolbarBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView ivToolbarElevation;

    public TimetableToolbarBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivToolbarElevation) {
        this.rootView = rootView;
        this.ivToolbarElevation = ivToolbarElevation;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static TimetableToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimetableToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. The next line does, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.timetable_toolbar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TimetableToolbarBinding bind(@NonNull View rootView) {
        // With a single lookup, id can only be R.id.ivToolbarElevation when the throw below runs.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivToolbarElevation;
            android.widget.ImageView ivToolbarElevation = rootView.findViewById(id);
            if (ivToolbarElevation == null) break missingId;
            return new TimetableToolbarBinding(rootView, ivToolbarElevation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
