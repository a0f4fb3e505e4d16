/*
 * Injects the join-request management activity once, when a context first becomes available,
 * through the injector interface on the activity's component.
 */
package com.zalrivia.everytime.ui.chat.chatroom.joinrequest;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ManageJoinRequestContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ManageJoinRequestActivity activity;

    public ManageJoinRequestContextListener(Hilt_ManageJoinRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ManageJoinRequestActivity activity = this.activity;
        // Inject only once, the first time a context is available.
        if (!activity.injected) {
            // The flag is set before the inject call, so repeat callbacks do nothing. The casts
            // throw ClassCastException if the component or the activity has an unexpected type.
            activity.injected = true;
            ((ManageJoinRequestActivityInjector) activity.generatedComponent()).inject(
                    (ManageJoinRequestActivity) activity
            );
        }
    }
}
