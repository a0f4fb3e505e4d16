/*
 * Injects the board search activity's members once its context becomes available. The activity's
 * constructor registers this listener for that purpose.
 */
package com.zalrivia.everytime.ui.board;

import android.content.Context;

public final class BoardSearchContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BoardSearchActivity activity;

    public BoardSearchContextListener(Hilt_BoardSearchActivity injectedActivity) {
        this.activity = injectedActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_BoardSearchActivity activity = this.activity;
        // The flag is set before the injection runs, so a later context callback on the same
        // activity does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((BoardSearchActivityInjector) activity.generatedComponent()).injectBoardSearchActivity((BoardSearchActivity) activity);
        }
    }
}
