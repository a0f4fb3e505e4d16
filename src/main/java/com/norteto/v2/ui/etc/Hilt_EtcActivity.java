package com.norteto.v2.ui.etc;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;

import component.ComponentSource;

import viewmodel.ActivityViewModelFactories;

public abstract class Hilt_EtcActivity extends BaseActivity implements ComponentSource {
    /**
     * volatile so that a thread passing the unlocked null check sees a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_EtcActivity() {
        // Registered in the constructor so it runs once the activity's context first becomes
        // available.
        addOnContextAvailableListener(new EtcContextAvailableListener(this));
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final Object generatedComponent() {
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
        return ActivityViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }
}
