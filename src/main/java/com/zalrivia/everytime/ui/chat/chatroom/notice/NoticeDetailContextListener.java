/*
 * Injects the notice detail activity once, on the first context callback, through the injector
 * interface on the activity's component.
 */
package com.zalrivia.everytime.ui.chat.chatroom.notice;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class NoticeDetailContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_NoticeDetailActivity activity;

    public NoticeDetailContextListener(Hilt_NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_NoticeDetailActivity activity = this.activity;
        // Inject only once, the first time a context is available.
        if (!activity.injected) {
            // The flag is set first, so any further callback skips injection. Both casts throw
            // ClassCastException if the types do not match.
            activity.injected = true;
            ((NoticeDetailActivityInjector) activity.generatedComponent()).inject((NoticeDetailActivity) activity);
        }
    }
}
