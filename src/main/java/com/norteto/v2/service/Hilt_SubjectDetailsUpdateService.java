/*
 * Injects a SubjectDetailsUpdateService's dependencies when it is created: onCreate casts the
 * component from generatedComponent to SubjectDetailsUpdateServiceInjector and passes itself in
 * before the LifecycleService onCreate runs, so its fields are set before the lifecycle starts.
 */
package com.norteto.v2.service;

import androidx.lifecycle.LifecycleService;

import component.ComponentHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_SubjectDetailsUpdateService extends LifecycleService implements ComponentHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock builds one ServiceComponentManager per
        // instance, and volatile lets threads that skip the lock see it.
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
            ((SubjectDetailsUpdateServiceInjector) generatedComponent()).injectSubjectDetailsUpdateService(
                (SubjectDetailsUpdateService) this);
        }
        super.onCreate();
    }
}
