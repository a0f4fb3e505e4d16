package com.zalrivia.everytime.ui.chat.chatroom.setting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import components.ComponentHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import viewmodel.ViewModelFactories;

/**
 * Base for ChatRoomSettingActivity. It injects the activity through a context listener and wraps
 * the view-model factory with Hilt's.
 */
public abstract class Hilt_ChatRoomSettingActivity extends BaseActivity implements ComponentHolder {

    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_ChatRoomSettingActivity() {
        // Registering in the constructor makes injection happen when the context first becomes
        // available, before onCreate's body needs injected fields.
        this.addOnContextAvailableListener(new ChatRoomSettingContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().g();
    }

    /**
     * Double-checked locking: the volatile field allows lock-free reads once set, and the second
     * check keeps a racing thread from creating another manager.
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
        // Hilt's factory wraps the superclass factory. The method is final so subclasses cannot
        // remove the wrapping.
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application is not a ComponentHolder, leaving savedStateHolder null for
        // onDestroy to check.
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
        // Clears the creation extras stored in onCreate. A null holder means setup was skipped.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }

    }
}
