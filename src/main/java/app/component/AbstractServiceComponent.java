/*
 * Abstract Hilt service component that adds no members; it exposes each service injector interface
 * listed, including the messaging, update and widget service injectors, so one concrete subclass
 * must provide every inject method they declare.
 */
package app.component;

import app.widget.OnedayServiceInjector;
import app.widget.TodoWidgetServiceInjector;

public abstract class AbstractServiceComponent implements dagger.hilt.android.components.ServiceComponent,
    serviceinjection.FCMServiceInjector,
    com.zalrivia.everytime.service.UserUpdateServiceInjector,
    com.zalrivia.everytime.service.TimetableUpdateServiceInjector,
    com.zalrivia.everytime.service.SubjectDetailsUpdateServiceInjector,
    com.zalrivia.everytime.service.TodoUpdateServiceInjector, OnedayServiceInjector,
    TodoWidgetServiceInjector, dagger.hilt.internal.GeneratedComponent {
}
