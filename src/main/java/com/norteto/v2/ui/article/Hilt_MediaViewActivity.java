/*
 * Abstract media view activity that creates a single ActivityComponentManager on first use and
 * returns its component. It installs a context listener in the constructor and wraps the default
 * ViewModel factory.
 */
package com.norteto.v2.ui.article;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;

import component.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import viewmodel.ViewModelFactories;

public abstract class Hilt_MediaViewActivity extends BaseActivity implements GeneratedComponentManager {

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MediaViewActivity() {
        addOnContextAvailableListener(new MediaViewActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the manager is unset, and the inner check keeps a second
        // thread from replacing it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the inherited factory to ViewModelFactories.getActivityFactory to wrap.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
