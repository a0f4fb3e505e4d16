/*
 * Injects the board setting activity's members once its context becomes available. The activity's
 * constructor registers this listener for that purpose.
 */
package com.zalrivia.everytime.ui.board;

import android.content.Context;

public final class BoardSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BoardSettingActivity activity;

    public BoardSettingContextListener(Hilt_BoardSettingActivity injectedActivity) {
        this.activity = injectedActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_BoardSettingActivity activity = this.activity;
        // The flag is set before the injection runs, so a later context callback on the same
        // activity does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((BoardSettingActivityInjector) activity.generatedComponent()).injectBoardSettingActivity((BoardSettingActivity) activity);
        }
    }
}
