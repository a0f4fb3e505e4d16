/*
 * Injects the timetable create activity's fields when its context first becomes available, using
 * the generated component cast to TimetableCreateActivityInjector.
 */
package com.zalrivia.everytime.ui.timetable;

import android.content.Context;

// Injects the activity once, when its context becomes available.
public final class TimetableCreateActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TimetableCreateActivity activity;

  public TimetableCreateActivityContextListener(Hilt_TimetableCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is raised before inject runs, so a repeated callback does nothing.
    if (!activity.injectionStarted) {
      activity.injectionStarted = true;
      ((TimetableCreateActivityInjector) activity.generatedComponent()).inject((TimetableCreateActivity) activity);
    }
  }
}
