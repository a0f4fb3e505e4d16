/*
 * Hilt_TimetableThemeSettingFragment casts its component to this and injects itself on the first
 * attach.
 */
package com.zalrivia.everytime.ui.timetable;

public interface TimetableThemeSettingFragmentInjector {
  void inject(TimetableThemeSettingFragment fragment);
}
