/*
 * Injects MoimCreateActivity once its context is available, through the activity's component cast
 * to MoimCreateActivityInjector.
 */
package com.zalrivia.everytime.ui.memo;

import android.content.Context;

public final class MoimCreateActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_MoimCreateActivity activity;

  public MoimCreateActivityContextListener(Hilt_MoimCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before the call, so later callbacks skip injection even if this one
      // throws.
      activity.injected = true;
      ((MoimCreateActivityInjector) activity.generatedComponent()).injectMoimCreateActivity((MoimCreateActivity) activity);
    }
  }
}
