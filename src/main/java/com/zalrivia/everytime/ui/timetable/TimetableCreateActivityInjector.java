/*
 * Declares a single inject method that takes a TimetableCreateActivity instance.
 */
package com.zalrivia.everytime.ui.timetable;

public interface TimetableCreateActivityInjector {
  void inject(TimetableCreateActivity activity);
}
