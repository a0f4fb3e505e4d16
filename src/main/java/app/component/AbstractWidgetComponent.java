/*
 * Abstract Hilt view component that also exposes the widget injector.
 */
package app.component;

public abstract class AbstractWidgetComponent implements dagger.hilt.android.components.ViewComponent, com.zalrivia.everytime.ui.widget.WidgetInjector, dagger.hilt.internal.GeneratedComponent {
}
