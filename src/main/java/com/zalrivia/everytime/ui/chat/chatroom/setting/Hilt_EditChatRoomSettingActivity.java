/*
 * Base activity that gives the edit chat room settings screen dependency injection and ViewModel
 * support. The constructor registers a context listener that injects once through the lazily
 * created ActivityComponentManager. onCreate gets a SavedStateHandleHolder from that manager, and
 * onDestroy clears it.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EditChatRoomSettingActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the first null check in componentManager(), made without the lock, sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    /**
     * Set by EditChatRoomSettingContextListener to limit injection to one run.
     */
    public boolean injected = false;

    public Hilt_EditChatRoomSettingActivity() {
        // Registered in the constructor so it is active before any context is available.
        this.addOnContextAvailableListener(new EditChatRoomSettingContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the inner null check under the lock ensures a single manager even
     * with concurrent first calls.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so ViewModels come from the activity component, with the
        // inherited factory kept as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a GeneratedComponentManager, nothing is set and savedStateHolder stays
        // null for onDestroy.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            // Creates the component manager here if nothing has created it yet.
            SavedStateHandleHolder savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            this.savedStateHolder = savedStateHandleHolder;
            // Hand the creation extras to the saved-state holder.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Copied to a local so the null check and clear() act on the same reference.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }

    }
}
