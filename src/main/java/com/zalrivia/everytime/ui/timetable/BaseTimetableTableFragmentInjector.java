/*
 * Hilt_BaseTimetableTableFragment casts its component to this type and calls inject once.
 */
package com.zalrivia.everytime.ui.timetable;

public interface BaseTimetableTableFragmentInjector {
  void inject(BaseTimetableTableFragment fragment);
}
