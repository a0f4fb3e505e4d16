/*
 * Injection hook that a component implements to inject a one-day widget provider.
 */
package app.widget;

import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider;

public interface OnedayWidgetInjector {
    void injectOnedayWidget(TimetableOnedayWidgetProvider provider);
}
