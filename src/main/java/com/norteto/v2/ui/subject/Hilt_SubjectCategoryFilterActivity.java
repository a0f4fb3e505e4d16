/*
 * Gives a BaseActivity subclass a component manager, created lazily inside generatedComponent, and
 * a default ViewModel factory that wraps the superclass factory through
 * ViewModelFactories.createInternal. The constructor initializes the lock and the injected flag,
 * then registers SubjectCategoryFilterActivityContextListener to run when the context becomes
 * available.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_SubjectCategoryFilterActivity extends BaseActivity implements ComponentHolder {
    /**
     * Null until the first generatedComponent call. Volatile so the lock-free check sees a
     * finished instance.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SubjectCategoryFilterActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // The listener is added after the lock and flag are set.
        this.addOnContextAvailableListener(new SubjectCategoryFilterActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager exists no lock is taken, and the inner check
        // stops a duplicate from being created.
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
        // The inherited default factory becomes the fallback passed to createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
