/*
 * Injects a TimetableUpdateService's dependencies when it is created: onCreate casts the component
 * from generatedComponent to TimetableUpdateServiceInjector and hands itself over before calling
 * the LifecycleService onCreate, so injection comes before the lifecycle starts.
 */
package com.norteto.v2.service;

import androidx.lifecycle.LifecycleService;

import component.ComponentHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_TimetableUpdateService extends LifecycleService implements ComponentHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock creates the ServiceComponentManager once
        // per instance, and volatile makes it visible to threads that skip the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((TimetableUpdateServiceInjector) generatedComponent()).injectTimetableUpdateService(
                (TimetableUpdateService) this);
        }
        super.onCreate();
    }
}
