/*
 * Injects the board transfer activity's members once its context becomes available. The activity's
 * constructor registers this listener for that purpose.
 */
package com.zalrivia.everytime.ui.board;

import android.content.Context;

public final class BoardTransferContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BoardTransferActivity activity;

    public BoardTransferContextListener(Hilt_BoardTransferActivity injectedActivity) {
        this.activity = injectedActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_BoardTransferActivity activity = this.activity;
        // The flag is set before the injection runs, so a later context callback on the same
        // activity does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((BoardTransferActivityInjector) activity.generatedComponent()).injectBoardTransferActivity((BoardTransferActivity) activity);
        }
    }
}
