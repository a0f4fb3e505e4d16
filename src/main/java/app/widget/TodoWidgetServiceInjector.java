/*
 * Injection hook that a component implements to inject a to-do widget service.
 */
package app.widget;

import com.zalrivia.everytime.ui.appwidget.TodoWidgetService;

public interface TodoWidgetServiceInjector {
    void injectTodoService(TodoWidgetService service);
}
