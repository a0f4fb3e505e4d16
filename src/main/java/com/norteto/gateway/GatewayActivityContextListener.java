/*
 * Performs member injection for a GatewayActivity once its context is available, using the
 * activity's generated component as a GatewayActivityInjector.
 */
package com.norteto.gateway;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class GatewayActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_GatewayActivity activity;

  public GatewayActivityContextListener(Hilt_GatewayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Setting injected first means later context callbacks skip injection, so members are injected
    // at most once per instance.
    if (!activity.injected) {
      activity.injected = true;
      ((GatewayActivityInjector) activity.generatedComponent()).injectGatewayActivity((GatewayActivity) activity);
    }
  }
}
