/*
 * Binds the timetable wizard screen to its cancel toolbar, result text, list and loading spinner.
 * There is no inflate method, so callers inflate the layout themselves and pass the root to bind.
 * bind finds the tbCancel container first and then four action-bar views inside it. It builds a
 * nested BoardSettingDialogBinding from those before finding the remaining three views in the
 * root. A missing view at any step throws, naming that view's ID.
 */
package com.zalrivia.everytime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.databinding.BoardSettingDialogBinding;
import com.zalrivia.everytime.R;

/** View binding for layout activity_timetable_wizard (TimetableWizardActivity): the cancel toolbar, list, result button and spinner. */
public final class ActivityTimetableWizardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * Built inside bind from the tbCancel subtree, not found as a single view.
     */
    @NonNull
    public final BoardSettingDialogBinding tbCancel;
    @NonNull
    public final TextView tvSeeResult;
    @NonNull
    public final RecyclerView rvWizard;
    @NonNull
    public final ProgressBar pbLoading;

    public ActivityTimetableWizardBinding(@NonNull View rootView, @NonNull BoardSettingDialogBinding tbCancel,
            @NonNull TextView tvSeeResult, @NonNull RecyclerView rvWizard, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.tbCancel = tbCancel;
        this.tvSeeResult = tvSeeResult;
        this.rvWizard = rvWizard;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimetableWizardBinding bind(@NonNull View rootView) {
        int id;
        // The four action-bar lookups search tbCancel rather than the root, so each must sit
        // inside the tbCancel container; views with the same IDs elsewhere in the layout do not
        // count.
        missingId: {
            id = R.id.tbCancel;
            View tbCancel = rootView.findViewById(id);
            if (tbCancel == null) break missingId;
            id = R.id.actionbar_cancel;
            // If tbCancel exists but lacks actionbar_cancel, the break reports actionbar_cancel,
            // and the views after it are never searched.
            FrameLayout actionbarCancel = tbCancel.findViewById(id);
            if (actionbarCancel == null) break missingId;
            id = R.id.actionbar_done;
            TextView actionbarDone = tbCancel.findViewById(id);
            if (actionbarDone == null) break missingId;
            id = R.id.actionbar_remove;
            ImageView actionbarRemove = tbCancel.findViewById(id);
            if (actionbarRemove == null) break missingId;
            id = R.id.actionbar_title;
            TextView actionbarTitle = tbCancel.findViewById(id);
            if (actionbarTitle == null) break missingId;
            // From here the lookups go back to the root, and run only after the whole toolbar
            // subtree has been found.
            id = R.id.tvSeeResult;
            TextView tvSeeResult = rootView.findViewById(id);
            if (tvSeeResult == null) break missingId;
            id = R.id.rvWizard;
            RecyclerView rvWizard = rootView.findViewById(id);
            if (rvWizard == null) break missingId;
            id = R.id.pbLoading;
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) break missingId;
            // tbCancel is cast to LinearLayoutCompat, so bind throws ClassCastException if that
            // container has another type, even when every ID was found.
            return new ActivityTimetableWizardBinding(rootView,
                    new BoardSettingDialogBinding((LinearLayoutCompat) tbCancel, actionbarCancel, actionbarDone, actionbarRemove, actionbarTitle),
                    tvSeeResult, rvWizard, pbLoading);
        }
        // id holds the last ID assigned before the break, which is the view whose lookup returned
        // null; for example, a missing rvWizard is reported as rvWizard.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
