/*
 * Injects the friend timetable activity's members as soon as its context is available, by casting
 * the activity's generated component to FriendTimetableActivityInjector.
 */
package com.zalrivia.everytime.ui.timetable;

import android.content.Context;

// Injects the activity once, when its context becomes available.
public final class FriendTimetableActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_FriendTimetableActivity activity;

  public FriendTimetableActivityContextListener(Hilt_FriendTimetableActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The flag is set before injecting, so any later callback, even one made during injection,
    // skips it.
    if (!activity.injectionStarted) {
      activity.injectionStarted = true;
      ((FriendTimetableActivityInjector) activity.generatedComponent()).injectFriendTimetableActivity((FriendTimetableActivity) activity);
    }
  }
}
