/*
 * Base activity that gives the notice detail screen dependency injection and ViewModel support.
 * The constructor adds a context listener that injects once through a lazily created
 * ActivityComponentManager. onCreate obtains a SavedStateHandleHolder from that manager, and
 * onDestroy clears it.
 */
package com.zalrivia.everytime.ui.chat.chatroom.notice;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_NoticeDetailActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the lock-free null check in componentManager() sees a fully constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    /**
     * Set by NoticeDetailContextListener so that injection runs a single time.
     */
    public boolean injected = false;

    public Hilt_NoticeDetailActivity() {
        // Registered in the constructor so it is already listening when a context first exists.
        this.addOnContextAvailableListener(new NoticeDetailContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the manager is created at most once, and callers after that skip the
     * lock.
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
        // the inherited factory as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a GeneratedComponentManager application this block is skipped and savedStateHolder remains
        // null, which onDestroy tolerates.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            // This creates the component manager if no earlier call has.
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
        // Held in a local so the null check and clear() see the same reference.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }

    }
}
