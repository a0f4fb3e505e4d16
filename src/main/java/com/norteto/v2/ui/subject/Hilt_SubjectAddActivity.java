/*
 * Adds lazy component-manager handling and a wrapped ViewModel factory to a
 * BaseSmallTimetableActivity. The binding type T, bounded by LayoutBinding, is passed straight
 * through to that superclass. The constructor sets the lock and the injected flag, then registers
 * SubjectAddActivityContextListener for when the context becomes available. generatedComponent
 * creates the manager under the lock on first use.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;
import com.norteto.v2.ui.timetable.BaseSmallTimetableActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

/**
 * T is not used here; it only fixes the superclass's binding type.
 */
public abstract class Hilt_SubjectAddActivity<T extends LayoutBinding> extends BaseSmallTimetableActivity<T> implements ComponentHolder {
    /**
     * Null until generatedComponent first runs. Volatile so the lock-free read sees a complete
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SubjectAddActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new SubjectAddActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second check inside the lock prevents a duplicate manager
        // when callers race.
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
        // The superclass default factory is wrapped by createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
