package com.norteto.gateway;

import android.content.Context;

import listener.ContextReadyListener;

public final class AuthActivityContextListener implements ContextReadyListener {
  public final Hilt_AuthActivity activity;

  public AuthActivityContextListener(Hilt_AuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextReady(Context context) {
    // The flag stops a second injection if the callback fires again. The activity must actually be
    // an AuthActivity.
    if (!activity.injected) {
      activity.injected = true;
      ((AuthActivityInjector) activity.generatedComponent()).injectAuthActivity((AuthActivity) activity);
    }
  }
}
