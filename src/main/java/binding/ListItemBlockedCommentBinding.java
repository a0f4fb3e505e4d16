package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_blocked_comment: its root and the views the code reads. */
public final class ListItemBlockedCommentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /** Which variant of the row the code built (a literal the callers pass). */
    public final int viewType;

    public ListItemBlockedCommentBinding(@NonNull android.widget.LinearLayout rootView, int viewType) {
        this.rootView = rootView;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
