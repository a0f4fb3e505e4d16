/*
 * Base activity that gives the blocked-user list screen dependency injection and ViewModel
 * support. The constructor registers a context listener that injects once through the lazily built
 * ActivityComponentManager. onCreate gets a SavedStateHandleHolder from that same manager, and
 * onDestroy clears it.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BlockedUserListActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the unlocked null check in componentManager() sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    /**
     * Set by BlockedUserListContextListener so that injection runs only once.
     */
    public boolean injected = false;

    public Hilt_BlockedUserListActivity() {
        // Added in the constructor so the listener is in place before any context is available.
        addOnContextAvailableListener(new BlockedUserListContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: only a caller that still finds the field null inside the lock builds
     * the manager. Later calls return it without locking.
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
        // Wraps the inherited factory so ViewModels can be built through the activity component,
        // with the inherited factory passed as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a GeneratedComponentManager. In that case savedStateHolder
        // stays null, which onDestroy allows for.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            // This call also builds the component manager if injection has not done so already.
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
        // Read into a local so the null check and clear() use the same reference.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }

    }
}
