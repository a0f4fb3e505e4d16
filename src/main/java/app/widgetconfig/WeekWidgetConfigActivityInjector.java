package app.widgetconfig;

import com.zalrivia.everytime.ui.widgetsetting.WeekWidgetSettingActivity;
// Member injector the component implements for WeekWidgetSettingActivity.
public interface WeekWidgetConfigActivityInjector {
  void injectWeekWidgetSettingActivity(WeekWidgetSettingActivity target);
}
