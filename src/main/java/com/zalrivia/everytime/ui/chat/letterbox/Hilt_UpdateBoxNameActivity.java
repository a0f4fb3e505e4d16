/*
 * Gives an activity Hilt injection through UpdateBoxNameContextListener, which the constructor
 * registers. A single ActivityComponentManager, created on first use, backs generatedComponent and
 * the SavedStateHandleHolder. onCreate fetches that holder and sets extras on it when it is
 * invalid, and the final onDestroy clears it.
 */
package com.zalrivia.everytime.ui.chat.letterbox;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_UpdateBoxNameActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * UpdateBoxNameContextListener reads and sets this flag; once it is true, injection has begun
     * and is not repeated for this instance.
     */
    public boolean injected = false;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

    public Hilt_UpdateBoxNameActivity() {
        addOnContextAvailableListener(new UpdateBoxNameContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
        // The field is checked on both sides of the lock, so only one manager is created, and
        // later calls read the volatile field without locking.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application is not a component manager, the holder is never fetched and
        // componentManager stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = getActivityComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
