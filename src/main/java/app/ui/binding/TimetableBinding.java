/*
 * Binds timetable-related layouts whose root type varies with the variant. The root is a
 * FrameLayout for 0, 4 and any value not listed, a LinearLayout for 1, a TimetableView for 2 and a
 * RecyclerView for 3.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivia.everytime.ui.widget.TimetableView;

public final class TimetableBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final ViewGroup rootView;
    public final View timetableView;

    /**
     * Arguments arrive as variant, child, root, unlike the field order.
     */
    public TimetableBinding(int variant, View timetableView, ViewGroup rootView) {
        this.variant = variant;
        this.rootView = rootView;
        this.timetableView = timetableView;
    }

    /**
     * Every branch casts to FrameLayout; getRoot calls this for variants 0 and 4 and for unlisted
     * values.
     */
    public final FrameLayout getFrameRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (FrameLayout) rootView;
            case 4:
                return (FrameLayout) rootView;
            default:
                return (FrameLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return getFrameRoot();
            case 1:
                return (LinearLayout) rootView;
            case 2:
                // In variant 2 the root itself is the TimetableView.
                return (TimetableView) rootView;
            case 3:
                return (RecyclerView) rootView;
            case 4:
                return getFrameRoot();
            default:
                return getFrameRoot();
        }
    }
}
