package com.zalrivia.everytime.ui.chat.chatRoomInfo;

import android.os.Bundle;

import androidx.lifecycle.F_2;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_ChatRoomInfoActivity extends BaseActivity implements b7.b_2 {
    public dagger.hilt.android.internal.managers.g_2 savedStateHandleHolder;
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Registering in the constructor, before onCreate, lets the listener inject as soon as the
     * context exists.
     */
    public Hilt_ChatRoomInfoActivity() {
        addOnContextAvailableListener(new ChatRoomInfoContextListener(this));
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the field is set, and the
     * recheck under the lock keeps creation to one instance per activity.
     */
    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object g() {
        return componentManager().g();
    }

    @Override
    public final F_2.b_2 getDefaultViewModelProviderFactory() {
        return Y6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof b7.b_2) {
            savedStateHandleHolder = componentManager().b();
            // Hand the creation extras to the holder when it has none yet
            if (savedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Still null when the Application does not implement b7.b_2, because onCreate then never
        // sets the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
