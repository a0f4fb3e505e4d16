/*
 * Runs Hilt member injection for the app-install activity once, the first time the activity's
 * context becomes available.
 */
package com.norteto.campuspick.ui;

import android.content.Context;

public final class AppInstallActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_CPAppInstallActivity hiltActivity;

  public AppInstallActivityContextListener(Hilt_CPAppInstallActivity hiltActivity) {
    this.hiltActivity = hiltActivity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_CPAppInstallActivity activity = this.hiltActivity;
    // The flag is set before injecting, so any later context callback skips injection.
    if (!activity.injected) {
      activity.injected = true;
      ((AppInstallActivityInjector) activity.generatedComponent()).injectAppInstallActivity((CPAppInstallActivity) activity);
    }
  }
}
