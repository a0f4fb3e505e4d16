/*
 * Adds to a BaseActivity subclass a component manager that generatedComponent creates on first use
 * under a lock. It also supplies a ViewModel factory made by wrapping the inherited default with
 * ViewModelFactories.createInternal. The constructor prepares the lock and flag, then registers
 * SubjectTimeFilterActivityContextListener to be called once the context becomes available.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_SubjectTimeFilterActivity extends BaseActivity implements ComponentHolder {
    /**
     * Set once, lazily. Volatile so the unlocked read sees a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SubjectTimeFilterActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The listener is added after both fields are initialized.
        this.addOnContextAvailableListener(new SubjectTimeFilterActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips locking after creation. The second check, under the lock, stops
        // duplicate creation.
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
        // Hands the inherited default factory to createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
