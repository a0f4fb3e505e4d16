/*
 * Binds timetable-cell and several other list layouts through one type, with the variant recording
 * which layout filled the five shared slots. inflate builds variant 2 from a LinearLayout-rooted
 * cell layout, and bind builds variant 6 from a ConstraintLayout-rooted view. Both check required
 * children in order and throw with the first missing id. Dedicated constructors fix variants 1, 3,
 * 5 and 6, while a general one takes the variant as an argument. getRoot returns the LinearLayout
 * root for 0, 1, 2 and 4, the FrameLayout in tvCell for 3 and 5, and the ConstraintLayout root
 * otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.letterbox.LetterBoxListBinding;
import app.res.Layouts;
import app.res2.ViewIds;
import app.util.ViewLookup;

public final class TimetableCellBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final View tvCell;
    public final View tvCellSubject;
    /**
     * Typed Object because it may hold a View, an ImageView, a ProgressBar, a FrameLayout or a
     * LetterBoxListBinding, depending on the constructor.
     */
    public final Object tvCellTime;
    /**
     * For variants 3 and 5 this is a LinearLayout but not the view getRoot returns; getRoot
     * returns tvCell instead.
     */
    public final ViewGroup rootLayout;
    public final View tvCellCustom;

    public TimetableCellBinding(LinearLayout rootLayout, View tvCell, TextView tvCellCustom, TextView tvCellSubject,
            View tvCellTime, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.tvCell = tvCell;
        this.tvCellCustom = tvCellCustom;
        this.tvCellSubject = tvCellSubject;
        this.tvCellTime = tvCellTime;
    }

    /**
     * Each lookup first reassigns id, so a failure reports the first missing child; if
     * tvChatUnreadCount is absent, tvLabel is never looked up.
     */
    public static TimetableCellBinding bind(View view) {
        int id = ViewIds.barrier;
        Barrier barrier = (Barrier) ViewLookup.findChildViewById(id, view);
        if (barrier != null) {
            id = ViewIds.ivIcon;
            ImageView ivIcon = (ImageView) ViewLookup.findChildViewById(id, view);
            if (ivIcon != null) {
                id = ViewIds.tvChatUnreadCount;
                TextView tvChatUnreadCount = (TextView) ViewLookup.findChildViewById(id, view);
                if (tvChatUnreadCount != null) {
                    id = ViewIds.tvLabel;
                    TextView tvLabel = (TextView) ViewLookup.findChildViewById(id, view);
                    if (tvLabel != null) {
                        // Places barrier in tvCell, ivIcon in tvCellTime, tvChatUnreadCount in
                        // tvCellCustom and tvLabel in tvCellSubject, and sets variant 6 so getRoot
                        // casts the view to ConstraintLayout.
                        return new TimetableCellBinding((ConstraintLayout) view, barrier, ivIcon, tvChatUnreadCount,
                                tvLabel);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TimetableCellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent, so the caller adds the returned root itself.
        View view = inflater.inflate(Layouts.cell_time_1, parent, false);
        int id = ViewIds.tv_cell;
        LinearLayout tvCell = (LinearLayout) ViewLookup.findChildViewById(id, view);
        if (tvCell != null) {
            id = ViewIds.tv_cell_custom;
            TextView tvCellCustom = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvCellCustom != null) {
                id = ViewIds.tv_cell_subject;
                TextView tvCellSubject = (TextView) ViewLookup.findChildViewById(id, view);
                if (tvCellSubject != null) {
                    // The root is passed both as rootLayout and as tvCellTime, so those two fields
                    // refer to the same LinearLayout, and variant 2 makes getRoot return it
                    // through getLinearRoot.
                    LinearLayout root = (LinearLayout) view;
                    return new TimetableCellBinding(root, tvCell, tvCellCustom, tvCellSubject, root, 2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Casts to LinearLayout for every variant; getRoot uses this for 0, 1, 2 and 4, whose
     * constructors all take a LinearLayout rootLayout.
     */
    public final LinearLayout getLinearRoot() {
        int variant = this.variant;
        ViewGroup rootLayout = this.rootLayout;
        switch (variant) {
            case 0:
                return (LinearLayout) rootLayout;
            case 1:
                return (LinearLayout) rootLayout;
            case 2:
                return (LinearLayout) rootLayout;
            default:
                return (LinearLayout) rootLayout;
        }
    }

    @Override
    public final View getRoot() {
        View tvCell = this.tvCell;
        int variant = this.variant;
        switch (variant) {
            case 0:
                return getLinearRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return getLinearRoot();
            case 3:
                {
                    FrameLayout layout;
                    // Both inner branches make the same cast, so the result depends only on the
                    // outer case.
                    switch (variant) {
                        case 3:
                            layout = (FrameLayout) tvCell;
                            break;
                        default:
                            layout = (FrameLayout) tvCell;
                            break;
                    }
                    return layout;
                }
            case 4:
                return getLinearRoot();
            case 5:
                {
                    FrameLayout layout;
                    switch (variant) {
                        case 3:
                            layout = (FrameLayout) tvCell;
                            break;
                        default:
                            layout = (FrameLayout) tvCell;
                            break;
                    }
                    return layout;
                }
            // Covers variant 6 from bind as well as any unlisted value.
            default:
                return (ConstraintLayout) rootLayout;
        }
    }

    public TimetableCellBinding(ConstraintLayout rootLayout, Barrier tvCell, ImageView tvCellTime,
            TextView tvCellCustom, TextView tvCellSubject) {
        variant = 6;
        this.rootLayout = rootLayout;
        this.tvCell = tvCell;
        this.tvCellTime = tvCellTime;
        this.tvCellCustom = tvCellCustom;
        this.tvCellSubject = tvCellSubject;
    }

    /**
     * Fixes variant 5: tvCell holds the FrameLayout that getRoot returns, tvCellSubject a CheckBox
     * and tvCellTime another FrameLayout.
     */
    public TimetableCellBinding(FrameLayout tvCell, CheckBox tvCellSubject, FrameLayout tvCellTime,
            LinearLayout rootLayout, TextView tvCellCustom) {
        variant = 5;
        this.tvCell = tvCell;
        this.tvCellSubject = tvCellSubject;
        this.tvCellTime = tvCellTime;
        this.rootLayout = rootLayout;
        this.tvCellCustom = tvCellCustom;
    }

    /**
     * Fixes variant 1 with a LinearLayout root; tvCellTime here holds a nested binding object
     * rather than a view.
     */
    public TimetableCellBinding(LinearLayout rootLayout, ProgressBar tvCell, RecyclerView tvCellSubject,
            LetterBoxListBinding tvCellTime, TextView tvCellCustom) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.tvCell = tvCell;
        this.tvCellSubject = tvCellSubject;
        this.tvCellTime = tvCellTime;
        this.tvCellCustom = tvCellCustom;
    }

    /**
     * Fixes variant 3: as in variant 5, the returned root is the FrameLayout in tvCell, while
     * tvCellTime holds a ProgressBar.
     */
    public TimetableCellBinding(FrameLayout tvCell, ImageView tvCellCustom, LinearLayout rootLayout,
            ProgressBar tvCellTime, RecyclerView tvCellSubject) {
        variant = 3;
        this.tvCell = tvCell;
        this.tvCellCustom = tvCellCustom;
        this.tvCellSubject = tvCellSubject;
        this.rootLayout = rootLayout;
        this.tvCellTime = tvCellTime;
    }
}
