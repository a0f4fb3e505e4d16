/*
 * Hilt_TimetableFragment casts its fragment component to this and injects on the first attach.
 */
package com.zalrivia.everytime.ui.timetable;

public interface TimetableFragmentInjector {
  void inject(TimetableFragment fragment);
}
