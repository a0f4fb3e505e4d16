/*
 * Declares a single inject method that takes a TimetableThemeSettingActivity instance.
 */
package com.zalrivia.everytime.ui.timetable;

public interface TimetableThemeSettingActivityInjector {
  void inject(TimetableThemeSettingActivity activity);
}
