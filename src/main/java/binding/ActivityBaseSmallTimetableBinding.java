/*
 * Wraps the activity_base_small_timetable layout so code can reach its root and its
 * noticeContainer frame. Both inflate overloads build the layout, attach it to a parent only if
 * asked, and pass the root to bind. bind looks the frame up by id under that root and either
 * returns a new binding or throws, naming the missing id.
 */
package binding;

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
    public final android.widget.FrameLayout noticeContainer;

    public ActivityBaseSmallTimetableBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout noticeContainer) {
        this.rootView = rootView;
        this.noticeContainer = noticeContainer;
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
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent; attaching is done by hand on the next line.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_base_small_timetable, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityBaseSmallTimetableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.noticeContainer;
            android.widget.FrameLayout noticeContainer = rootView.findViewById(id);
            // A missing view leaves the labelled block early with id still set, so the code after
            // the block can name it in the error.
            if (noticeContainer == null) break missingId;
            return new ActivityBaseSmallTimetableBinding(rootView, noticeContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
