/*
 * Links the credit filter activity's context-available callback to injection. The constructor
 * accepts only the concrete activity, while the field keeps the base type that holds the injected
 * flag and generatedComponent.
 */
package com.zalrivia.everytime.ui.subject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SubjectCreditFilterActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_SubjectCreditFilterActivity activity;

  public SubjectCreditFilterActivityContextListener(SubjectCreditFilterActivity activity) {
    this.activity = activity;
  }

  // Injects the activity once, when its context first becomes available.
  @Override
  public final void onContextAvailable(Context context) {
    Hilt_SubjectCreditFilterActivity activity = this.activity;
    // The flag is marked before injecting, so later callbacks skip injection.
    if (!activity.injected) {
      activity.injected = true;
      ((SubjectCreditFilterActivityInjector) activity.generatedComponent()).inject((SubjectCreditFilterActivity) activity);
    }
  }
}
