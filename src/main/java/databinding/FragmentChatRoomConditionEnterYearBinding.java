/*
 * Holds fragment_chat_room_condition_enter_year: a ConstraintLayout root with start and end
 * NumberPickers and text views for complete, helper and title. There is no inflate or bind;
 * callers pass in each view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_chat_room_condition_enter_year: its root and the views the code reads. */
public final class FragmentChatRoomConditionEnterYearBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.NumberPicker npEnd;
    @NonNull
    public final android.widget.NumberPicker npStart;
    @NonNull
    public final android.widget.TextView tvComplete;
    @NonNull
    public final android.widget.TextView tvHelper;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * npEnd comes before npStart in the parameters. Both are NumberPickers, so swapping them still
     * compiles but reverses the range the fields point to.
     */
    public FragmentChatRoomConditionEnterYearBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.NumberPicker npEnd, @NonNull android.widget.NumberPicker npStart, @NonNull android.widget.TextView tvComplete, @NonNull android.widget.TextView tvHelper, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.npEnd = npEnd;
        this.npStart = npStart;
        this.tvComplete = tvComplete;
        this.tvHelper = tvHelper;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout type, so constraint methods on the root need no cast.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
