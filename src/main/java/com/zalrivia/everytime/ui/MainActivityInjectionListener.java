/*
 * Injects a Hilt_MainActivity when its context becomes available, using the component from the
 * activity's generatedComponent cast to MainActivityInjector.
 */
package com.zalrivia.everytime.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_MainActivity activity;

  public MainActivityInjectionListener(Hilt_MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_MainActivity activity = this.activity;
    // The activity's injected flag makes any later context-available dispatch a no-op.
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivityInjector) activity.generatedComponent()).inject((MainActivity) activity);
    }
  }
}
