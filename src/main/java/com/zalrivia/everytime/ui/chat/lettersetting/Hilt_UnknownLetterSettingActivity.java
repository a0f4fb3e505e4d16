/*
 * Lets an activity take part in Hilt injection. The constructor registers
 * UnknownLetterSettingActivityContextListener, which injects through the component that a lazily
 * created ActivityComponentManager provides. The same manager supplies the SavedStateHandleHolder
 * that onCreate fetches and, if it is invalid, fills with the default creation extras; onDestroy
 * clears it.
 */
package com.zalrivia.everytime.ui.chat.lettersetting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_UnknownLetterSettingActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Flipped to true by the context listener just before it injects, so the activity is injected
     * at most once.
     */
    public boolean injected = false;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

    public Hilt_UnknownLetterSettingActivity() {
        addOnContextAvailableListener(new UnknownLetterSettingActivityContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
        // The volatile field is checked without the lock first and again inside it, so concurrent
        // callers still share one manager.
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
        // Unless the application is a component manager, componentManager is left null and
        // onDestroy skips clearing it.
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
