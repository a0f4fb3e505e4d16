/*
 * Injection hook that a component implements to inject a one-day widget service.
 */
package app.widget;

import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetService;

public interface OnedayServiceInjector {
    void injectOnedayService(TimetableOnedayWidgetService service);
}
