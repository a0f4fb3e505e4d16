/*
 * Equips a BaseActivity subclass with a component manager that generatedComponent builds on first
 * use, under componentManagerLock. It also provides a ViewModel factory that wraps the inherited
 * default through ViewModelFactories.createInternal. Construction initializes the lock and flag,
 * then registers NotificationSettingsActivityContextListener to run once the context becomes
 * available.
 */
package com.norteto.v2.ui.notification;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_NotificationSettingsActivity extends BaseActivity implements ComponentHolder {
    /**
     * Null until first needed. Volatile publication makes the unsynchronized null check reliable.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_NotificationSettingsActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Listener registration comes after the lock and flag are initialized.
        this.addOnContextAvailableListener(new NotificationSettingsActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The inner null check under the lock stops two threads that both saw null from each
        // constructing a manager.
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
        // Wraps the inherited factory; final keeps subclasses on this wrapping.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
