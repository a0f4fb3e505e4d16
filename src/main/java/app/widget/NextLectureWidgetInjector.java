/*
 * Injection hook that a component implements to inject a next-lecture widget provider.
 */
package app.widget;

import com.zalrivia.everytime.ui.appwidget.TimetableNextLectureWidgetProvider;

public interface NextLectureWidgetInjector {
    void injectNextLectureWidget(TimetableNextLectureWidgetProvider provider);
}
