package com.zalrivia.everytime.ui.myinfo;

import android.content.Context;

public final class MyInfoActivityContextListener implements d.b_2 {
  public final Hilt_MyInfoActivity activity;

  public MyInfoActivityContextListener(Hilt_MyInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Context context) {
    // Inject only once
    if (!activity.injected) {
      // The flag is set before injecting, so a repeated call never injects twice and a failed
      // injection is not retried.
      activity.injected = true;
      ((MyInfoActivityInjector) activity.g()).injectMyInfoActivity((MyInfoActivity) activity);
    }
  }
}
