package com.zalrivia.everytime.ui.timetable;

// Member injector the component implements for FriendTimetableActivity.
public interface FriendTimetableActivityInjector {
  void injectFriendTimetableActivity(FriendTimetableActivity target);
}
