/*
 * Injects the wizard subject list activity's members once its context becomes available, by
 * casting the activity's generated component to TimetableWizardSubjectListActivityInjector.
 */
package com.zalrivia.everytime.ui.timetable;

import android.content.Context;

// Injects the activity once, when its context becomes available.
public final class TimetableWizardSubjectListActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TimetableWizardSubjectListActivity activity;

  public TimetableWizardSubjectListActivityContextListener(Hilt_TimetableWizardSubjectListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Raising the flag before injection means a repeated callback, even one arriving while
    // injection is still running, does not inject the activity twice.
    if (!activity.injectionStarted) {
      activity.injectionStarted = true;
      ((TimetableWizardSubjectListActivityInjector) activity.generatedComponent()).injectTimetableWizardSubjectListActivity((TimetableWizardSubjectListActivity) activity);
    }
  }
}
