/*
 * Injects a UserUpdateService's dependencies when it is created: onCreate casts the component from
 * generatedComponent to UserUpdateServiceInjector and passes itself in before the LifecycleService
 * onCreate runs, so injection happens first.
 */
package com.norteto.v2.service;

import androidx.lifecycle.LifecycleService;

import component.ComponentHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_UserUpdateService extends LifecycleService implements ComponentHolder {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock builds one ServiceComponentManager per
        // instance, and volatile makes it visible to threads that skip the lock.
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
            ((UserUpdateServiceInjector) generatedComponent()).injectUserUpdateService(
                (UserUpdateService) this);
        }
        super.onCreate();
    }
}
