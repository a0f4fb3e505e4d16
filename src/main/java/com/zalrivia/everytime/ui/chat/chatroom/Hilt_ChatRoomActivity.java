/*
 * Base activity that connects ChatRoomActivity to Hilt: a context listener registered in the
 * constructor injects fields once, the component manager is built lazily under a lock, and the
 * default view-model factory goes through Hilt. Creation fetches the saved-state holder when the
 * Application is a generated component manager, and destruction clears it.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_ChatRoomActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ChatRoomActivity() {
        // The listener shares the injected flag with this class and must be registered before
        // creation dispatches the context.
        addOnContextAvailableListener(new ChatRoomActivityContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Volatile field plus a second null check under the lock ensure a single manager per
        // activity.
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
        return componentManager().generatedComponent();
    }

    /**
     * Hands the superclass factory to Hilt as its delegate.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has happened inside super.onCreate, before the holder is fetched.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Hand the creation extras to the holder when it has none yet
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder stays null when the Application is not a generated component manager, because
        // onCreate then skips it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
