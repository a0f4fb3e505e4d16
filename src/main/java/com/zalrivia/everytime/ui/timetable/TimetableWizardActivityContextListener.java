/*
 * Injects the timetable wizard activity's members when its context becomes available, through its
 * generated component cast to TimetableWizardActivityInjector.
 */
package com.zalrivia.everytime.ui.timetable;

import android.content.Context;

// Injects the activity once, when its context becomes available.
public final class TimetableWizardActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TimetableWizardActivity activity;

  public TimetableWizardActivityContextListener(Hilt_TimetableWizardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so any further callback, even one made while injecting, is
    // skipped.
    if (!activity.injectionStarted) {
      activity.injectionStarted = true;
      ((TimetableWizardActivityInjector) activity.generatedComponent()).injectTimetableWizardActivity((TimetableWizardActivity) activity);
    }
  }
}
