/*
 * Holds the LinearLayout root of the subject time filter screen, a nested toolbar binding, several
 * views from that screen and an int viewType. No inflate or bind method is provided here, so
 * instances come only from the constructor, which stores whatever it is given without checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_subject_time_filter: its root and the views the code reads. */
public final class ActivitySubjectTimeFilterBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    public final android.widget.TextView applyButton;
    @NonNull
    public final app.databinding.ToolbarFrameBinding toolbar;
    @NonNull
    public final android.widget.LinearLayout timetableRoot;
    @NonNull
    public final android.widget.RelativeLayout roundBorder;
    @NonNull
    public final android.widget.RelativeLayout roundContainer;

    /**
     * viewType is the last parameter but is stored right after the root; the view arguments must
     * already have been found by the caller.
     */
    public ActivitySubjectTimeFilterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView applyButton, @NonNull app.databinding.ToolbarFrameBinding toolbar, @NonNull android.widget.LinearLayout timetableRoot, @NonNull android.widget.RelativeLayout roundBorder, @NonNull android.widget.RelativeLayout roundContainer, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
        this.applyButton = applyButton;
        this.toolbar = toolbar;
        this.timetableRoot = timetableRoot;
        this.roundBorder = roundBorder;
        this.roundContainer = roundContainer;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
