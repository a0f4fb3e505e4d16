/*
 * Abstract base that gives the app-install activity Hilt member injection and Hilt-aware view
 * models. The constructor registers a context listener that injects once, taking the component
 * from an ActivityComponentManager created lazily under componentManagerLock. onCreate links that
 * manager's saved-state holder to the creation extras, and onDestroy clears the holder.
 */
package com.norteto.campuspick.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_CPAppInstallActivity extends CPBaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager published
     * by another thread.
     */
    public volatile ActivityComponentManager activityComponentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set by the context listener just before injection, so injection runs at most once per
     * instance.
     */
    public boolean injected = false;

    public Hilt_CPAppInstallActivity() {
        // Registered in the constructor so it is in place before ComponentActivity dispatches
        // context availability during onCreate.
        addOnContextAvailableListener(new AppInstallActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, the
        // inner one stops two threads that both saw null from each building a manager.
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Add Default ViewModelFactory
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the inherited factory to Hilt as the delegate for view models Hilt does not
        // supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Hands the creation extras to the holder when the application hosts the component.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stays null when onCreate skipped the holder because the application is not a component
        // manager, hence the guard.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
