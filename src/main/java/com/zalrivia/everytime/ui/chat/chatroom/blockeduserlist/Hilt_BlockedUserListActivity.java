package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import components.ComponentHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import viewmodel.ViewModelFactories;

/**
 * Base for BlockedUserListActivity. It injects the activity through a context listener and wraps
 * the view-model factory with Hilt's.
 */
public abstract class Hilt_BlockedUserListActivity extends BaseActivity implements ComponentHolder {

    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    /**
     * Registering in the constructor makes injection run when the context first becomes available,
     * before onCreate's body can use injected fields.
     */
    public Hilt_BlockedUserListActivity() {
        addOnContextAvailableListener(new BlockedUserListContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().g();
    }

    /**
     * The volatile field lets later calls skip the lock. Rechecking inside the lock ensures only
     * one manager is created, even if two threads race.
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

    /**
     * Wraps the superclass factory rather than replacing it. It is final so subclasses keep the
     * wrapping.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a ComponentHolder. In that case savedStateHolder
        // stays null, which onDestroy allows for.
        if (this.getApplication() instanceof ComponentHolder) {
            SavedStateHandleHolder savedStateHandleHolder = this.componentManager().b();
            this.savedStateHolder = savedStateHandleHolder;
            // Hand the creation extras to the saved-state holder.
            if (savedStateHandleHolder.a()) {
                this.savedStateHolder.a = this.getDefaultViewModelCreationExtras();
            }
        }

    }

    @Override
    public final void onDestroy() {
        // Drops the creation extras stored in onCreate so they are not held after destruction. The
        // null check covers the skipped branch.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }

    }
}
