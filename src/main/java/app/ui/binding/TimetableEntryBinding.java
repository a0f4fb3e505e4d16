/*
 * Holds views for three layout variants, told apart by kind. The three constructors fill the same
 * fields with different types per variant, and placeInput and startTimeText are typed Object
 * because some variants store a nested binding there. The bind method builds only variant 2. It
 * looks up five children in order under a LinearLayout root and throws with the resource name of
 * the first missing id. Its ids come from app.res2.ViewIds, not app.res.ViewIds.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.common.ListToolbarBinding;
import app.res2.ViewIds;
import app.util.ViewLookup;

public final class TimetableEntryBinding implements ViewBinding {
    // Layout variant: 0 and 1 have a ConstraintLayout root, 2 a LinearLayout root
    public final int kind;

    public final ViewGroup rootView;

    /**
     * An ImageView in variants 0 and 2 and a FrameLayout in variant 1.
     */
    public final View removeIcon;

    public final TextView dayOfWeekText;

    /**
     * A TextView in variants 0 and 2 and a SwipeRefreshLayout in variant 1.
     */
    public final View endTimeText;

    /**
     * A ToolbarContainerBinding in variant 0, a RecyclerView in variant 1 and an EditText in
     * variant 2.
     */
    public final Object placeInput;

    /**
     * A TextView in variants 0 and 2 and a ListToolbarBinding in variant 1.
     */
    public final Object startTimeText;

    public TimetableEntryBinding(
        ConstraintLayout rootView,
        ImageView removeIcon,
        ToolbarContainerBinding placeInput,
        TextView dayOfWeekText,
        TextView endTimeText,
        TextView startTimeText
    ) {
        this.kind = 0;
        this.rootView = rootView;
        this.removeIcon = removeIcon;
        this.placeInput = placeInput;
        this.dayOfWeekText = dayOfWeekText;
        this.endTimeText = endTimeText;
        this.startTimeText = startTimeText;
    }

    public TimetableEntryBinding(
        ConstraintLayout rootView,
        FrameLayout removeIcon,
        RecyclerView placeInput,
        SwipeRefreshLayout endTimeText,
        ListToolbarBinding startTimeText,
        TextView dayOfWeekText
    ) {
        this.kind = 1;
        this.rootView = rootView;
        this.removeIcon = removeIcon;
        this.placeInput = placeInput;
        this.endTimeText = endTimeText;
        this.startTimeText = startTimeText;
        this.dayOfWeekText = dayOfWeekText;
    }

    public TimetableEntryBinding(
        LinearLayout rootView,
        EditText placeInput,
        ImageView removeIcon,
        TextView dayOfWeekText,
        TextView endTimeText,
        TextView startTimeText
    ) {
        this.kind = 2;
        this.rootView = rootView;
        this.placeInput = placeInput;
        this.removeIcon = removeIcon;
        this.dayOfWeekText = dayOfWeekText;
        this.endTimeText = endTimeText;
        this.startTimeText = startTimeText;
    }

    @Override
    public View getRoot() {
        ViewGroup rootView = this.rootView;
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            // Only variant 2, built by the third constructor or by bind, reaches this LinearLayout
            // cast.
            default:
                return (LinearLayout) rootView;
        }
    }

    public static TimetableEntryBinding bind(View rootView) {
        int id;
        id = ViewIds.et_place;
        EditText placeInput = ViewLookup.findChildViewById(id, rootView);
        if (placeInput != null) {
            id = ViewIds.iv_remove;
            ImageView removeIcon = ViewLookup.findChildViewById(id, rootView);
            if (removeIcon != null) {
                id = ViewIds.tv_day_of_week;
                TextView dayOfWeekText = ViewLookup.findChildViewById(id, rootView);
                if (dayOfWeekText != null) {
                    id = ViewIds.tv_end_time;
                    TextView endTimeText = ViewLookup.findChildViewById(id, rootView);
                    if (endTimeText != null) {
                        id = ViewIds.tv_start_time;
                        TextView startTimeText = ViewLookup.findChildViewById(id, rootView);
                        if (startTimeText != null) {
                            // The root is cast after all five children are found, so a root that
                            // is not a LinearLayout throws ClassCastException here rather than the
                            // missing-view exception.
                            return new TimetableEntryBinding((LinearLayout) rootView, placeInput, removeIcon, dayOfWeekText, endTimeText, startTimeText);
                        }
                    }
                }
            }
        }
        // id names the lookup that failed; for example, a view lacking tv_end_time fails with the
        // resource name of ViewIds.tv_end_time.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
