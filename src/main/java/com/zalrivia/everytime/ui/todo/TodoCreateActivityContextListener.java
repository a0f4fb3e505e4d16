package com.zalrivia.everytime.ui.todo;

import android.content.Context;

public final class TodoCreateActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TodoCreateActivity activity;

  public TodoCreateActivityContextListener(Hilt_TodoCreateActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before injecting, so a later context callback skips injection even when
      // this injection throws.
      activity.injected = true;
      ((TodoEditActivityInjector) activity.generatedComponent()).injectTodoCreateActivity((TodoCreateActivity) activity);
    }
  }
}
