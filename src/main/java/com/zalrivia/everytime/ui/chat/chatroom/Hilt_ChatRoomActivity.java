package com.zalrivia.everytime.ui.chat.chatroom;

import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_ChatRoomActivity extends BaseActivity implements b7.b_2 {
    public dagger.hilt.android.internal.managers.g_2 savedStateHandleHolder;
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Registering in the constructor makes injection run when the context first becomes available.
     */
    public Hilt_ChatRoomActivity() {
        addOnContextAvailableListener(new ChatRoomActivityContextListener(this));
    }

    /**
     * Double-checked locking: the volatile field plus the recheck under the lock yield a single
     * instance.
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
    public final androidx.lifecycle.F_2.b_2 getDefaultViewModelProviderFactory() {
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

    /**
     * Unlike the other activities this method is not final, so an override that skips super leaves
     * the extras reference in the holder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
