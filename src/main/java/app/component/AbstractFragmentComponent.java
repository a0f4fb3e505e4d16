/*
 * Abstract Hilt activity-retained component that also offers the entry points to build activity
 * components and to reach the activity-retained lifecycle; it declares no members.
 */
package app.component;

public abstract class AbstractFragmentComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
    dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
