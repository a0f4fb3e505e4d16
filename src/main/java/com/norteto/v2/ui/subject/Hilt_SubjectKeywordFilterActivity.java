/*
 * Provides a BaseActivity subclass with a lazily created component manager, exposed through
 * generatedComponent. It also supplies a default ViewModel factory that
 * ViewModelFactories.createInternal builds from the inherited one. The constructor sets the lock
 * and the injected flag before registering SubjectKeywordFilterActivityContextListener, which runs
 * when the activity's context becomes available.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_SubjectKeywordFilterActivity extends BaseActivity implements ComponentHolder {
    /**
     * Null until generatedComponent first runs. Volatile so readers outside the lock see the
     * completed manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SubjectKeywordFilterActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered only after the lock exists.
        this.addOnContextAvailableListener(new SubjectKeywordFilterActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the repeated null test inside the lock keeps concurrent first
        // calls from each building a manager.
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
        // Wraps the superclass factory; final stops subclasses from changing this.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
