package com.norteto.v2.ui.message;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

/**
 * One component manager per activity, created on first use; the lock object exists so that
 * concurrent first calls create only one.
 */
public abstract class Hilt_MessageBoxActivity extends BaseActivity implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_MessageBoxActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered during construction, so the listener is in place before the context becomes
        // available.
        this.addOnContextAvailableListener(new MessageBoxActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Once the volatile field is set, callers return without the lock. The second check below
        // stops two threads that both saw null from each creating a manager.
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
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
