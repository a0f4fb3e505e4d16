/*
 * Runs the member injection of the next-lecture widget setting activity when its context becomes
 * available, through the injector interface that the component from generatedComponent() is cast
 * to.
 */
package inject;

import android.content.Context;

import app.widgetconfig.NextLectureWidgetConfigActivityInjector;
import com.zalrivia.everytime.ui.widgetsetting.Hilt_NextLectureWidgetSettingActivity;
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity;

// Injects the activity once, when its context becomes available.
public final class NextLectureWidgetSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_NextLectureWidgetSettingActivity activity;

  public NextLectureWidgetSettingContextListener(Hilt_NextLectureWidgetSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // The activity's injected flag makes later calls do nothing, so injection runs at most once
    // per activity.
    if (!activity.injected) {
      activity.injected = true;
      ((NextLectureWidgetConfigActivityInjector) activity.generatedComponent()).injectNextLectureWidgetSettingActivity((NextLectureWidgetSettingActivity) activity);
    }
  }
}
