/*
 * Injects MyInfoActivity once its context is available, through the activity's component cast to
 * MyInfoActivityInjector.
 */
package com.zalrivia.everytime.ui.myinfo;

import android.content.Context;

public final class MyInfoActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_MyInfoActivity activity;

  public MyInfoActivityContextListener(Hilt_MyInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before the call, so later callbacks skip injection even if this one
      // throws.
      activity.injected = true;
      ((MyInfoActivityInjector) activity.generatedComponent()).injectMyInfoActivity((MyInfoActivity) activity);
    }
  }
}
