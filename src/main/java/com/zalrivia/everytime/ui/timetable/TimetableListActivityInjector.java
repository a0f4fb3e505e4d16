/*
 * Declares a single inject method that takes a TimetableListActivity instance.
 */
package com.zalrivia.everytime.ui.timetable;

public interface TimetableListActivityInjector {
  void inject(TimetableListActivity activity);
}
