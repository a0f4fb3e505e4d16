/*
 * Adds component-manager support to a BaseActivity subclass. generatedComponent creates the
 * manager lazily under a lock and returns what its c() call gives.
 * getDefaultViewModelProviderFactory wraps the inherited factory with
 * ViewModelFactories.createInternal. The constructor also registers
 * NotificationDetailActivityContextListener, which is called when the activity's context becomes
 * available.
 */
package com.norteto.v2.ui.notification;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_NotificationDetailActivity extends BaseActivity implements ComponentHolder {
    /**
     * Stays null until the first generatedComponent call. Volatile makes the lock-free read see a
     * finished object.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_NotificationDetailActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The lock and flag are assigned before the listener is registered.
        this.addOnContextAvailableListener(new NotificationDetailActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips locking once the manager exists. The repeated check inside the
        // lock stops a second thread from creating another manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the inherited default factory into createInternal; final keeps subclasses from
        // swapping it.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
