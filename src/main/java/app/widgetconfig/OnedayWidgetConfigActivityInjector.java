package app.widgetconfig;

import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity;
// Member injector the component implements for WidgetSettingActivity.
public interface OnedayWidgetConfigActivityInjector {
  void injectWidgetSettingActivity(WidgetSettingActivity target);
}
