/*
 * Performs member injection for an AuthActivity when the activity's context becomes available. It
 * casts the activity's generated component to AuthActivityInjector.
 */
package com.norteto.gateway;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AuthActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_AuthActivity activity;

  public AuthActivityContextListener(Hilt_AuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The injected flag stops a second injection if the listener fires again, and it is set before
    // the injector call.
    if (!activity.injected) {
      activity.injected = true;
      ((AuthActivityInjector) activity.generatedComponent()).injectAuthActivity((AuthActivity) activity);
    }
  }
}
