/*
 * Connects an activity to Hilt. The constructor registers a listener that injects the activity
 * once its context is available. A lazily built ActivityComponentManager supplies the component
 * used both by that listener and by generatedComponent. ViewModels come from Hilt's activity
 * factory. onCreate takes the manager's SavedStateHandleHolder and gives it the default creation
 * extras when it reports invalid, and onDestroy clears that holder.
 */
package com.zalrivia.everytime.ui.chat.letterbox;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_LetterBoxActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * LetterBoxActivityContextListener sets this before injecting, so a second context-available
     * event does not inject again.
     */
    public boolean injected = false;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

    public Hilt_LetterBoxActivity() {
        addOnContextAvailableListener(new LetterBoxActivityContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: once the volatile field is set, reads skip the lock, and the
        // second check under componentManagerLock keeps two threads from each building a manager.
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the superclass factory, which is passed in as the one to
        // fall back on.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a dagger.hilt.internal.GeneratedComponentManager, componentManager stays null, which is why onDestroy
        // checks it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = getActivityComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            // Runs after super.onDestroy, and only if onCreate stored a holder.
            componentManager.clear();
        }
    }
}
