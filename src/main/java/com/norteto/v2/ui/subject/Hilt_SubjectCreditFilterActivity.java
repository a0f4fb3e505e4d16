/*
 * Base for a subject filter screen built on BaseSubjectCheckFilterActivity. Its constructor passes
 * a fixed resource number together with the caller's FilterType to the superclass, then registers
 * SubjectCreditFilterActivityContextListener. As in the sibling classes, generatedComponent builds
 * the component manager lazily under a lock, and the default ViewModel factory wraps the inherited
 * one through createInternal.
 */
package com.norteto.v2.ui.subject;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentHolder;
import viewmodels.ViewModelFactories;

public abstract class Hilt_SubjectCreditFilterActivity extends BaseSubjectCheckFilterActivity implements ComponentHolder {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    /**
     * The type is forwarded unchanged to BaseSubjectCheckFilterActivity, along with the fixed
     * number.
     */
    public Hilt_SubjectCreditFilterActivity(SubjectListFilter.FilterType type) {
        super(2131886669, type);
        // These assignments run after the superclass constructor has returned.
        this.componentManagerLock = new Object();
        this.injected = false;
        // The cast throws ClassCastException for any instance that is not a
        // SubjectCreditFilterActivity, so only that class can be constructed through here.
        this.addOnContextAvailableListener(new SubjectCreditFilterActivityContextListener((SubjectCreditFilterActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        // The inner check under the lock keeps racing first callers from creating two managers.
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
        // Wraps the superclass default factory with createInternal.
        return ViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
