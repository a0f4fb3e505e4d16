/*
 * Inflates or wraps the activity_base_small_timetable layout and resolves its three child views
 * once, so callers use typed fields instead of findViewById. inflate attaches to a parent only
 * through addView after inflation. bind either returns a binding holding all three views or
 * throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_base_small_timetable: its root and the views the code reads. */
public final class ActivityBaseSmallTimetableBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.LinearLayout layoutFragmentsContainer;
    @NonNull
    public final android.view.View vTimetableBottomMargin;
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect;

    public ActivityBaseSmallTimetableBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout layoutFragmentsContainer, @NonNull android.view.View vTimetableBottomMargin, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect) {
        this.rootView = rootView;
        this.layoutFragmentsContainer = layoutFragmentsContainer;
        this.vTimetableBottomMargin = vTimetableBottomMargin;
        this.layoutKeyboardDetect = layoutKeyboardDetect;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseSmallTimetableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseSmallTimetableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate and adding the root afterwards keeps the parent's layout params
        // on the root. Passing attachToParent with a null parent throws.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_base_small_timetable, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityBaseSmallTimetableBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each lookup leave early through break while id still holds the id
        // just tried, so the error below names that id. For example, if layoutFragmentsContainer
        // is found but vTimetableBottomMargin is not, id is left at vTimetableBottomMargin's id,
        // and the message names that resource.
        missingId: {
            id = com.zalrivia.everytime.R.id.layoutFragmentsContainer;
            android.widget.LinearLayout layoutFragmentsContainer = rootView.findViewById(id);
            if (layoutFragmentsContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.vTimetableBottomMargin;
            android.view.View vTimetableBottomMargin = rootView.findViewById(id);
            if (vTimetableBottomMargin == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutKeyboardDetect;
            com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect = rootView.findViewById(id);
            if (layoutKeyboardDetect == null) break missingId;
            return new ActivityBaseSmallTimetableBinding(rootView, layoutFragmentsContainer, vTimetableBottomMargin, layoutKeyboardDetect);
        }
        // getResourceName turns the numeric id into its full resource name for the message. This
        // path is reached only after a break, never after the return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
