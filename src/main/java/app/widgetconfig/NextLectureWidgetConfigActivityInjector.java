package app.widgetconfig;

import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity;
// Member injector the component implements for NextLectureWidgetSettingActivity.
public interface NextLectureWidgetConfigActivityInjector {
  void injectNextLectureWidgetSettingActivity(NextLectureWidgetSettingActivity target);
}
