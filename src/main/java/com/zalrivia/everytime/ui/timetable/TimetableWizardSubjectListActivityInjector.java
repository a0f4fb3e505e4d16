package com.zalrivia.everytime.ui.timetable;

// Member injector the component implements for TimetableWizardSubjectListActivity.
public interface TimetableWizardSubjectListActivityInjector {
  void injectTimetableWizardSubjectListActivity(TimetableWizardSubjectListActivity target);
}
