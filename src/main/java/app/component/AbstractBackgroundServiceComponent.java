/*
 * Declares no members of its own; it gathers, in one abstract Hilt component type, the injector
 * interfaces for the broadcast receivers and the three widget injectors, plus the Hilt entry
 * points for building activity-retained and service components.
 */
package app.component;

import app.widget.NextLectureWidgetInjector;
import app.widget.OnedayWidgetInjector;
import app.widget.WeekWidgetInjector;

/**
 * A concrete subclass must implement every method that these interfaces declare, since this class
 * adds no implementations.
 */
public abstract class AbstractBackgroundServiceComponent implements GlobalAppInjector,
    com.zalrivia.everytime.service.SubjectNotificationReceiverInjector,
    com.zalrivia.everytime.service.DailyBriefingReceiverInjector,
    com.zalrivia.everytime.service.TodoNotificationReceiverInjector, WeekWidgetInjector,
    OnedayWidgetInjector, NextLectureWidgetInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
