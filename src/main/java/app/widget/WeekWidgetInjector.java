/*
 * Injection hook that a component implements to inject a week widget provider.
 */
package app.widget;

import com.zalrivia.everytime.ui.appwidget.TimetableWeekWidgetProvider;

public interface WeekWidgetInjector {
    void injectWeekWidget(TimetableWeekWidgetProvider provider);
}
