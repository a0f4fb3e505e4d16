package com.zalrivia.everytime.ui.widget;

// Member injector the component implements for TimetableView.
public interface WidgetInjector {
  void injectTimetableView(TimetableView target);
}
