/*
 * Supplies a BaseActivity subclass with a lazily built component manager, reached through
 * generatedComponent, and a default ViewModel factory made by ViewModelFactories.createInternal
 * from the superclass factory. The constructor sets the lock and the injected flag, then registers
 * NotificationListActivityContextListener for when a context becomes available.
 */
package com.norteto.v2.ui.notification;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_NotificationListActivity extends BaseActivity implements ComponentHolder {
    /**
     * Built on the first generatedComponent call. Volatile so readers outside the lock see it
     * complete.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_NotificationListActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered after the fields are set, so the listener sees an initialized lock.
        this.addOnContextAvailableListener(new NotificationListActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: concurrent first callers create just one manager, and later
        // calls avoid the lock.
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
        // The superclass default factory is the second argument to createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
