package com.zalrivia.everytime.ui.todo;

import android.content.Context;

public final class TodoListActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_TodoListActivity activity;

  public TodoListActivityContextListener(Hilt_TodoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set first, so a repeated context callback does not inject the activity a
      // second time.
      activity.injected = true;
      ((TodoActivityInjector) activity.generatedComponent()).injectTodoListActivity((TodoListActivity) activity);
    }
  }
}
