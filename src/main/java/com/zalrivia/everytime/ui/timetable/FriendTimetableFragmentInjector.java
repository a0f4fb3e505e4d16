package com.zalrivia.everytime.ui.timetable;

// Member injector the component implements for FriendTimetableFragment.
public interface FriendTimetableFragmentInjector {
  void injectFriendTimetableFragment(FriendTimetableFragment target);
}
