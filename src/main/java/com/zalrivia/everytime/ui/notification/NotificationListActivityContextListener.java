/*
 * Injects NotificationListActivity once its context is available, through the activity's component
 * cast to NotificationListActivityInjector.
 */
package com.zalrivia.everytime.ui.notification;

import android.content.Context;

public final class NotificationListActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_NotificationListActivity activity;

  public NotificationListActivityContextListener(Hilt_NotificationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before the call, so later context callbacks on this activity skip
      // injection even if this one throws.
      activity.injected = true;
      ((NotificationListActivityInjector) activity.generatedComponent()).injectNotificationListActivity((NotificationListActivity) activity);
    }
  }
}
