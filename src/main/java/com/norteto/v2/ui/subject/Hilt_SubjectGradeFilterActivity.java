/*
 * Builds on BaseSubjectCheckFilterActivity for a subject filter screen. The constructor sends a
 * fixed resource number and the given FilterType to the superclass, initializes the lock and flag,
 * and registers SubjectGradeFilterActivityContextListener. generatedComponent creates the
 * component manager once, under componentManagerLock. The default ViewModel factory passes the
 * inherited factory through ViewModelFactories.createInternal.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_SubjectGradeFilterActivity extends BaseSubjectCheckFilterActivity implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    /**
     * The filter type is not stored here; it goes only to the superclass constructor.
     */
    public Hilt_SubjectGradeFilterActivity(SubjectListFilter.FilterType type) {
        super(2131886670, type);
        this.componentManagerLock = new Object();
        this.injected = false;
        // Casting this to SubjectGradeFilterActivity fails with ClassCastException for any other
        // subclass, so only that class can extend this one.
        this.addOnContextAvailableListener(new SubjectGradeFilterActivityContextListener((SubjectGradeFilterActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is skipped once the manager exists, and the second
        // check prevents a duplicate.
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
        // The inherited factory is passed as createInternal's fallback.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
