/*
 * Injects the theme setting activity's members once its context is ready, by casting its generated
 * component to TimetableThemeSettingActivityInjector and calling inject.
 */
package com.zalrivia.everytime.ui.timetable;

import android.content.Context;

// Injects the activity once, when its context becomes available.
public final class TimetableThemeSettingActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TimetableThemeSettingActivity activity;

  public TimetableThemeSettingActivityContextListener(Hilt_TimetableThemeSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set ahead of injection, so later callbacks, even during injection, leave the
    // activity alone.
    if (!activity.injectionStarted) {
      activity.injectionStarted = true;
      ((TimetableThemeSettingActivityInjector) activity.generatedComponent()).inject((TimetableThemeSettingActivity) activity);
    }
  }
}
