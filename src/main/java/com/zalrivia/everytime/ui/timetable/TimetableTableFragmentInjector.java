/*
 * Hilt_TimetableTableFragment casts its component to this inside its guarded inject method.
 */
package com.zalrivia.everytime.ui.timetable;

public interface TimetableTableFragmentInjector {
  void inject(TimetableTableFragment fragment);
}
