package com.zalrivia.everytime.ui.chat.chatroom;

import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_LongTextMessageActivity extends BaseActivity implements b7.b_2 {
    public dagger.hilt.android.internal.managers.g_2 savedStateHandleHolder;
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * The listener injects once the context is available, ahead of onCreate.
     */
    public Hilt_LongTextMessageActivity() {
        addOnContextAvailableListener(new LongTextMessageContextListener(this));
    }

    /**
     * Double-checked locking on a volatile field limits creation to one instance per activity.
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

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null if the Application does not implement b7.b_2, because onCreate then never created
        // the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
