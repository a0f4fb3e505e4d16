/*
 * Links the time filter activity's context-available callback to injection. The activity adds this
 * listener in its constructor, and the callback casts its component to
 * SubjectTimeFilterActivityInjector to inject it.
 */
package com.zalrivia.everytime.ui.subject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SubjectTimeFilterActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_SubjectTimeFilterActivity activity;

  public SubjectTimeFilterActivityContextListener(Hilt_SubjectTimeFilterActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SubjectTimeFilterActivity activity = this.activity;
    // The flag is set before injecting, so injection happens once.
    if (!activity.injected) {
      activity.injected = true;
      ((SubjectTimeFilterActivityInjector) activity.generatedComponent()).inject((SubjectTimeFilterActivity) activity);
    }
  }
}
