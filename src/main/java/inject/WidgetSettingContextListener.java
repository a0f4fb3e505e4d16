/*
 * Injects WidgetSettingActivity through the component cast to OnedayWidgetConfigActivityInjector
 * when its context is available.
 */
package inject;

import android.content.Context;

import app.widgetconfig.OnedayWidgetConfigActivityInjector;
import com.zalrivia.everytime.ui.widgetsetting.Hilt_WidgetSettingActivity;
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity;

// Injects the activity once, when its context becomes available.
public final class WidgetSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  /**
   * Kept to read and set its injected flag and to reach its component.
   */
  public final Hilt_WidgetSettingActivity activity;

  public WidgetSettingContextListener(Hilt_WidgetSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Checked on each call; once it is true, a later context callback skips injection, so the
    // activity is never injected twice.
    if (!activity.injected) {
      activity.injected = true;
      ((OnedayWidgetConfigActivityInjector) activity.generatedComponent()).injectWidgetSettingActivity((WidgetSettingActivity) activity);
    }
  }
}
