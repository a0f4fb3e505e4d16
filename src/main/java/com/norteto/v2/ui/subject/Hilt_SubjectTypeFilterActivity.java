/*
 * Base for a subject filter screen on top of BaseSubjectCheckFilterActivity. The constructor
 * forwards a fixed resource number and the supplied FilterType to the superclass, then sets the
 * lock and flag and registers SubjectTypeFilterActivityContextListener. generatedComponent creates
 * the component manager lazily under a lock. The default ViewModel factory wraps the inherited one
 * through ViewModelFactories.createInternal.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_SubjectTypeFilterActivity extends BaseSubjectCheckFilterActivity implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    /**
     * Only the type varies per caller; the other superclass argument is fixed here.
     */
    public Hilt_SubjectTypeFilterActivity(SubjectListFilter.FilterType type) {
        super(2131886672, type);
        this.componentManagerLock = new Object();
        this.injected = false;
        // The cast to SubjectTypeFilterActivity throws ClassCastException for any other subclass,
        // so only that class can extend this one.
        this.addOnContextAvailableListener(new SubjectTypeFilterActivityContextListener((SubjectTypeFilterActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking keeps the manager single when first calls race, and avoids the
        // lock afterwards.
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
        // The superclass factory is the fallback passed to createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
