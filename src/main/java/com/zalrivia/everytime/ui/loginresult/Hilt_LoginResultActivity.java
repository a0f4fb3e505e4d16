/*
 * Hilt injection base for LoginResultActivity, built on BaseActivity. The constructor registers a
 * LoginResultActivityListener, which injects the activity when its context becomes available by
 * casting generatedComponent() to LoginResultActivityInjector. That component comes from one
 * ActivityComponentManager, created lazily under a lock. onCreate takes a SavedStateHandleHolder
 * from the manager and onDestroy clears it, so the holder's state lasts as long as this activity
 * instance.
 */
package com.zalrivia.everytime.ui.loginresult;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_LoginResultActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Set only in onCreate, and only when the application is a GeneratedComponentManager;
     * otherwise it stays null, which onDestroy checks for.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * volatile so the unlocked first null check in getActivityComponentManager sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Read and set by LoginResultActivityListener so injection runs at most once per instance.
     */
    public boolean injected = false;

    public Hilt_LoginResultActivity() {
    super();
        // Registering in the constructor puts the listener in place before any lifecycle callback
        // can deliver the context.
        addOnContextAvailableListener(new LoginResultActivityListener(this));
    }

    /**
     * Returns the component manager, creating it once under a lock.
     */
    public final ActivityComponentManager getActivityComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's activity factory, and the result is the factory
        // this activity uses for ViewModels.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a GeneratedComponentManager application, no holder is fetched and the field
        // stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
            // When the holder reports invalid, it is given this activity's default ViewModel
            // creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is read into a local before the null check; null means onCreate never fetched
        // a holder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
