/*
 * Provides a BaseActivity subclass with a component manager created on first use, returned through
 * generatedComponent. It also supplies a default ViewModel factory that passes the superclass
 * factory through ViewModelFactories.createInternal. The constructor prepares the lock and the
 * injected flag, then registers MyInfoActivityContextListener to run when the context becomes
 * available.
 */
package com.norteto.v2.ui.myinfo;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_MyInfoActivity extends BaseActivity implements ComponentHolder {
    /**
     * Null until generatedComponent first runs. Volatile so the unlocked read sees a fully built
     * instance.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_MyInfoActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered last in the constructor, after the lock and flag are set.
        this.addOnContextAvailableListener(new MyInfoActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null check inside the lock keeps concurrent first
        // calls from each creating a manager.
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
        // The superclass default factory goes in as the fallback for createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
