/*
 * Injects a SplashActivity's members when its context becomes available, casting the activity's
 * generated component to SplashActivityInjector.
 */
package com.norteto.gateway;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_SplashActivity activity;

  public SplashActivityContextListener(Hilt_SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so any later context callback on the same instance skips
    // injection.
    if (!activity.injected) {
      activity.injected = true;
      ((SplashActivityInjector) activity.generatedComponent()).injectSplashActivity((SplashActivity) activity);
    }
  }
}
