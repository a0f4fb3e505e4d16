/*
 * Lazily creates one Hilt ServiceComponentManager per service, guarded by a volatile field and a
 * lock. In onCreate it uses the generated component to inject the service once, before the
 * superclass onCreate runs.
 */
package app.widget;

import android.widget.RemoteViewsService;

import dagger.hilt.internal.GeneratedComponentManager;

import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class OnedayWidgetServiceBase extends RemoteViewsService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager component;
    public final Object componentLock = new Object();
    public boolean isInjected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null check stops two threads from each creating a
        // manager.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ServiceComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!isInjected) {
            // The flag is set before injecting, so an injection that throws is not attempted
            // again.
            isInjected = true;
            ((OnedayServiceInjector) generatedComponent())
                    .injectOnedayService((TimetableOnedayWidgetService) this);
        }
        super.onCreate();
    }
}
