/*
 * Injects MemoCreateActivity once its context is available, through the activity's component cast
 * to MemoCreateActivityInjector.
 */
package com.zalrivia.everytime.ui.memo;

import android.content.Context;

public final class MemoCreateActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_MemoCreateActivity activity;

  public MemoCreateActivityContextListener(Hilt_MemoCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before the call, so later callbacks skip injection even if this one
      // throws.
      activity.injected = true;
      ((MemoCreateActivityInjector) activity.generatedComponent()).injectMemoCreateActivity((MemoCreateActivity) activity);
    }
  }
}
