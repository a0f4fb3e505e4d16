package binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalrivia.everytime.ui.widget.TimetableView;

/** View binding for a layout whose root is the TimetableView itself (the table fragments build it). */
public final class TimetableBinding implements ViewBinding {
    /** Which variant of the layout the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    private final TimetableView rootView;
    @NonNull
    public final TimetableView timetableView;

    public TimetableBinding(int viewType, @NonNull TimetableView rootView, @NonNull TimetableView timetableView) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.timetableView = timetableView;
    }

    @Override
    @NonNull
    public TimetableView getRoot() {
        return rootView;
    }
}
