package app.component;

import app.widget.OnedayServiceInjector;
import app.widget.TodoWidgetServiceInjector;

public abstract class AbstractServiceComponent implements app.service.ServiceInjector,
    com.zalrivia.everytime.service.UserUpdateServiceInjector,
    com.zalrivia.everytime.service.TimetableUpdateServiceInjector,
    com.zalrivia.everytime.service.SubjectDetailsUpdateServiceInjector,
    com.zalrivia.everytime.service.TodoUpdateServiceInjector, OnedayServiceInjector,
    TodoWidgetServiceInjector, b7.a_2 {
}
