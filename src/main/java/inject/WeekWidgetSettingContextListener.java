/*
 * Same pattern for the week widget setting activity: its component, cast to
 * WeekWidgetConfigActivityInjector, injects it once the context is available.
 */
package inject;

import android.content.Context;

import app.widgetconfig.WeekWidgetConfigActivityInjector;
import com.zalrivia.everytime.ui.widgetsetting.Hilt_WeekWidgetSettingActivity;
import com.zalrivia.everytime.ui.widgetsetting.WeekWidgetSettingActivity;

// Injects the activity once, when its context becomes available.
public final class WeekWidgetSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_WeekWidgetSettingActivity activity;

  public WeekWidgetSettingContextListener(Hilt_WeekWidgetSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Set before injecting. Both casts assume the component implements that injector and the
      // activity is a WeekWidgetSettingActivity; otherwise a ClassCastException is thrown.
      activity.injected = true;
      ((WeekWidgetConfigActivityInjector) activity.generatedComponent()).injectWeekWidgetSettingActivity((WeekWidgetSettingActivity) activity);
    }
  }
}
