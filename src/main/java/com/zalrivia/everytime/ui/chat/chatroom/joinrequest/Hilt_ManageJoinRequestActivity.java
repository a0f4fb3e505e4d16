package com.zalrivia.everytime.ui.chat.chatroom.joinrequest;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import components.ComponentHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import viewmodel.ViewModelFactories;

/**
 * Base for ManageJoinRequestActivity. It injects the activity through a context listener and wraps
 * the view-model factory with Hilt's.
 */
public abstract class Hilt_ManageJoinRequestActivity extends BaseActivity implements ComponentHolder {

    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_ManageJoinRequestActivity() {
        super();
        // Added in the constructor so injection happens when the context first becomes available,
        // before onCreate's body relies on injected fields.
        addOnContextAvailableListener(new ManageJoinRequestContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().g();
    }

    /**
     * Double-checked locking: the volatile read avoids the lock once set, and the inner check
     * ensures a single manager even under concurrent first calls.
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
        // Keeps the superclass factory as the fallback inside Hilt's factory. The method is final
        // so subclasses cannot bypass it.
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a ComponentHolder, no holder is fetched and savedStateHolder
        // stays null until onDestroy.
        if (this.getApplication() instanceof ComponentHolder) {
            SavedStateHandleHolder savedStateHandleHolder =
                    this.componentManager().b();
            this.savedStateHolder = savedStateHandleHolder;
            // Hand the creation extras to the saved-state holder.
            if (savedStateHandleHolder.a()) {
                this.savedStateHolder.a = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the extras stored in onCreate after destruction. A null holder means onCreate
        // skipped setup.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
