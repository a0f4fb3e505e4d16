/*
 * Injects the blocked-user list activity once, when its context first becomes available, by
 * casting the activity's component to the injector interface.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BlockedUserListContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BlockedUserListActivity activity;

    public BlockedUserListContextListener(Hilt_BlockedUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_BlockedUserListActivity activity = this.activity;
        // Inject only once, the first time a context is available.
        if (!activity.injected) {
            // The flag is set before injecting, so later callbacks skip this. Both casts throw
            // ClassCastException if the activity or its component has the wrong type.
            activity.injected = true;
            ((BlockedUserListActivityInjector) activity.generatedComponent()).inject((BlockedUserListActivity) activity);
        }
    }
}
