package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout timetable: its root and the views the code reads. */
public final class TimetableBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final com.zalrivia.everytime.ui.widget.TimetableView timetableView;

    public TimetableBinding(@NonNull android.view.View rootView, @NonNull com.zalrivia.everytime.ui.widget.TimetableView timetableView, @NonNull com.zalrivia.everytime.ui.widget.TimetableView timetableView) {
        this.rootView = rootView;
        this.timetableView = timetableView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

}
