/*
 * Base activity that gives the join-request management screen dependency injection and ViewModel
 * support. A context listener registered in the constructor injects once through the lazily
 * created ActivityComponentManager. onCreate takes a SavedStateHandleHolder from that manager, and
 * onDestroy clears it.
 */
package com.zalrivia.everytime.ui.chat.chatroom.joinrequest;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ManageJoinRequestActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the first, unlocked null check in componentManager() sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    /**
     * Flipped by ManageJoinRequestContextListener so injection happens only once.
     */
    public boolean injected = false;

    public Hilt_ManageJoinRequestActivity() {
        super();
        // Registered during construction, before any context becomes available.
        addOnContextAvailableListener(new ManageJoinRequestContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the second null check inside the lock keeps concurrent first callers
     * from building two managers.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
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
        // If the application is not a GeneratedComponentManager, no holder is fetched and savedStateHolder
        // stays null until onDestroy.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder =
                    this.componentManager().getSavedStateHandleHolder();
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
        // Local copy so the null test and clear() act on the same reference.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
