/*
 * Gives DeptSelectWebViewActivity's base its Hilt plumbing. DeptSelectContextListener is
 * registered at construction. c() returns the generated component of an ActivityComponentManager
 * created on first use, and the default ViewModel factory is the superclass factory passed through
 * r6.a_2.a.
 */
package com.norteto.v2.ui.chat;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_DeptSelectWebViewActivity extends BaseActivity implements u6.b_2 {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_DeptSelectWebViewActivity() {
        super();
        addOnContextAvailableListener(new DeptSelectContextListener(this));
    }

    @Override
    public final Object c() {
        // The second null test runs while componentLock is held, so this method creates the
        // manager at most once.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
