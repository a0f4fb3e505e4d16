/*
 * Base activity that gives the chat room settings screen dependency injection and ViewModel
 * support. A context listener added in the constructor injects once through the lazily built
 * ActivityComponentManager. onCreate pulls a SavedStateHandleHolder from that manager, and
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

public abstract class Hilt_ChatRoomSettingActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so componentManager()'s unlocked null check sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    /**
     * Set by ChatRoomSettingContextListener so that injection runs only once.
     */
    public boolean injected = false;

    public Hilt_ChatRoomSettingActivity() {
        // Added during construction, so the listener is in place before a context exists.
        this.addOnContextAvailableListener(new ChatRoomSettingContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: only one manager is ever assigned, and later calls return it without
     * synchronizing.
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
        // Wraps the inherited factory so ViewModels are built through the activity component, with
        // the inherited factory passed as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a GeneratedComponentManager, leaving savedStateHolder null for
        // onDestroy to check.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            // This builds the component manager if injection has not already done so.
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
        // Read into a local so the null test and clear() share one reference.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }

    }
}
