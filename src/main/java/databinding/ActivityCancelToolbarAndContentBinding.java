package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_cancel_toolbar_and_content: its root and the views the code reads. */
public final class ActivityCancelToolbarAndContentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;
    @NonNull
    public final android.widget.FrameLayout flContent;
    @NonNull
    public final app.databinding.ToolbarFrameBinding tbCancel;

    public ActivityCancelToolbarAndContentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout flContent, @NonNull app.databinding.ToolbarFrameBinding tbCancel, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
        this.flContent = flContent;
        this.tbCancel = tbCancel;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
