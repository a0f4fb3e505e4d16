/*
 * Runs Hilt member injection for the common web-view activity once, the first time the activity's
 * context becomes available.
 */
package com.norteto.campuspick.ui;

import android.content.Context;

public final class CommonWebViewActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_CPCommonWebViewActivity hiltActivity;

  public CommonWebViewActivityContextListener(Hilt_CPCommonWebViewActivity hiltActivity) {
    this.hiltActivity = hiltActivity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_CPCommonWebViewActivity activity = this.hiltActivity;
    // The flag is set before injecting, so any later context callback skips injection.
    if (!activity.injected) {
      activity.injected = true;
      ((CommonWebViewActivityInjector) activity.generatedComponent()).injectCommonWebViewActivity((CPCommonWebViewActivity) activity);
    }
  }
}
