/*
 * Injects a Hilt_CommonWebViewActivity when its context becomes available. The activity's
 * constructor registers this listener, and it pulls the component from the activity's own
 * generatedComponent.
 */
package com.zalrivia.everytime.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CommonWebViewInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_CommonWebViewActivity activity;

  public CommonWebViewInjectionListener(Hilt_CommonWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_CommonWebViewActivity activity = this.activity;
    // The activity's shared injected flag keeps a second context-available dispatch from injecting
    // again.
    if (!activity.injected) {
      activity.injected = true;
      ((CommonWebViewActivityInjector) activity.generatedComponent()).inject((CommonWebViewActivity) activity);
    }
  }
}
