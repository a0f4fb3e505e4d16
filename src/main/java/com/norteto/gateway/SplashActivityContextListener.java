package com.norteto.gateway;

import android.content.Context;

import listener.ContextReadyListener;

public final class SplashActivityContextListener implements ContextReadyListener {
  public final Hilt_SplashActivity activity;

  public SplashActivityContextListener(Hilt_SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextReady(Context context) {
    // The flag stops a second injection if the callback fires again. The activity must actually be
    // a SplashActivity.
    if (!activity.injected) {
      activity.injected = true;
      ((SplashActivityInjector) activity.generatedComponent()).injectSplashActivity((SplashActivity) activity);
    }
  }
}
