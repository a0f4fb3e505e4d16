package com.norteto.v2.service;

import androidx.lifecycle.LifecycleService;

import component.ComponentHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_TodoUpdateService extends LifecycleService implements ComponentHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock makes exactly one ServiceComponentManager
        // per instance, and volatile publishes it to threads that skip the lock.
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
            ((TodoUpdateServiceInjector) generatedComponent()).injectTodoUpdateService(
                (TodoUpdateService) this);
        }
        super.onCreate();
    }
}
