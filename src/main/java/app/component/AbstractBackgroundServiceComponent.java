package app.component;

import app.widget.NextLectureWidgetInjector;
import app.widget.OnedayWidgetInjector;
import app.widget.WeekWidgetInjector;

/**
 * Includes GlobalAppInjector, so the application instance is injected through this component,
 * together with the receivers and widgets.
 */
public abstract class AbstractBackgroundServiceComponent implements GlobalAppInjector,
    com.zalrivia.everytime.service.SubjectNotificationReceiverInjector,
    com.zalrivia.everytime.service.DailyBriefingReceiverInjector,
    com.zalrivia.everytime.service.TodoNotificationReceiverInjector, WeekWidgetInjector,
    OnedayWidgetInjector, NextLectureWidgetInjector, W6.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.h_2.a_2,
    b7.a_2 {
}
