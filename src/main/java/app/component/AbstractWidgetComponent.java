package app.component;

/**
 * Carries a single app member injector, the widget injector.
 */
public abstract class AbstractWidgetComponent implements com.zalrivia.everytime.ui.widget.WidgetInjector, b7.a_2 {
}
