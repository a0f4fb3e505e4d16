/*
 * Injects the timetable list activity's fields through its generated component, cast to
 * TimetableListActivityInjector, once the activity's context exists.
 */
package com.zalrivia.everytime.ui.timetable;

import android.content.Context;

// Injects the activity once, when its context becomes available.
public final class TimetableListActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TimetableListActivity activity;

  public TimetableListActivityContextListener(Hilt_TimetableListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Setting the flag first means a second callback returns without injecting again.
    if (!activity.injectionStarted) {
      activity.injectionStarted = true;
      ((TimetableListActivityInjector) activity.generatedComponent()).inject((TimetableListActivity) activity);
    }
  }
}
