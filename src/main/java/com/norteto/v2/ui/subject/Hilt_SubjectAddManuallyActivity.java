/*
 * Extends BaseSmallTimetableActivity with a LayoutBinding type T, adding a component manager
 * created on demand and a ViewModel factory built by ViewModelFactories.createInternal around the
 * inherited one. The constructor sets up the lock and flag, then registers
 * SubjectAddManuallyActivityContextListener to be called once a context exists. Every
 * generatedComponent call reads the same manager after the first.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;
import com.norteto.v2.ui.timetable.BaseSmallTimetableActivity;
import components.ComponentHolder;
import viewmodels.ViewModelFactories;

/**
 * T is handed unchanged to BaseSmallTimetableActivity.
 */
public abstract class Hilt_SubjectAddManuallyActivity<T extends LayoutBinding> extends BaseSmallTimetableActivity<T> implements ComponentHolder {
    /**
     * Set once, lazily. Volatile so unsynchronized readers see a fully built object.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SubjectAddManuallyActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registered after the fields are initialized.
        this.addOnContextAvailableListener(new SubjectAddManuallyActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids the lock after creation. The inner check keeps racing first
        // callers from building two managers.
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
        // Hands the superclass factory to createInternal; final prevents overriding.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
