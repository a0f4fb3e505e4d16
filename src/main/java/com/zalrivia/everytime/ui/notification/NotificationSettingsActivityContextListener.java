package com.zalrivia.everytime.ui.notification;

import android.content.Context;

public final class NotificationSettingsActivityContextListener implements d.b_2 {
  public final Hilt_NotificationSettingsActivity activity;

  public NotificationSettingsActivityContextListener(Hilt_NotificationSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before injecting, so a repeated call never injects twice and a failed
      // injection is never retried afterwards.
      activity.injected = true;
      ((NotificationSettingsActivityInjector) activity.g()).injectNotificationSettingsActivity((NotificationSettingsActivity) activity);
    }
  }
}
