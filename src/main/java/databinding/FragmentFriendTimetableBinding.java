/*
 * Bundles the root view of a friend's timetable screen with its TimetableView, the loading frame
 * and the progress bar, as final fields fixed at construction. There is no inflate or bind here,
 * so the caller supplies views it has already found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_friend_timetable: its root and the views the code reads. */
public final class FragmentFriendTimetableBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final com.zalrivia.everytime.ui.widget.TimetableView timetableView;
    @NonNull
    public final android.widget.FrameLayout loadingProgress;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Assigns the four references as given, with no lookup and no null check.
     */
    public FragmentFriendTimetableBinding(@NonNull android.view.View rootView, @NonNull com.zalrivia.everytime.ui.widget.TimetableView timetableView, @NonNull android.widget.FrameLayout loadingProgress, @NonNull android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.timetableView = timetableView;
        this.loadingProgress = loadingProgress;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

}
