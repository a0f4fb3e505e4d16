package com.zalrivia.everytime.ui.timetable;

// Member injector the component implements for TimetableWizardActivity.
public interface TimetableWizardActivityInjector {
  void injectTimetableWizardActivity(TimetableWizardActivity target);
}
