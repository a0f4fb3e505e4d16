package com.zalrivia.everytime.ui.timetable;

import android.content.DialogInterface;

/**
 * Dialog button handler that ignores which button index was pressed.
 */
public final class TimetableFragmentClickListener implements DialogInterface.OnClickListener {
    public final TimetableFragment fragment;

    public TimetableFragmentClickListener(TimetableFragment timetableFragment) {
        this.fragment = timetableFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Always passes false to the fragment, whatever the value of which.
        this.fragment.handleDialogClick(false);
    }
}
