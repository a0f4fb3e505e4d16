package com.zalrivia.everytime.ui.chat.chatRoomCreate;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_ChatRoomCreateActivity extends BaseActivity implements b7.b_2 {

    /**
     * Volatile so a thread that skips the lock still sees a fully built manager, never a
     * half-built one.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 lazyComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.g_2 componentManager;

    @Override
    public final Object g() {
        return getActivityComponentManager().g();
    }

    public final dagger.hilt.android.internal.managers.a_2 getActivityComponentManager() {
        if (this.lazyComponentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                // Checked again under the lock so two threads passing the first test build only
                // one manager.
                if (this.lazyComponentManager == null) {
                    this.lazyComponentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.lazyComponentManager;
    }

    public Hilt_ChatRoomCreateActivity() {
        // Injection waits for the context-available callback instead of running here, so fields
        // are set once the activity has a context.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the application does not implement b7.b_2 the holder is never fetched and
        // componentManager stays null, which onDestroy allows for.
        if (getApplication() instanceof b7.b_2) {
            dagger.hilt.android.internal.managers.g_2 savedstatehandleholder = getActivityComponentManager().b();
            this.componentManager = savedstatehandleholder;
            // Hand the default creation extras to the holder when its check passes
            if (savedstatehandleholder.a()) {
                this.componentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.g_2 savedstatehandleholder = this.componentManager;
        if (savedstatehandleholder != null) {
            // Drop the stored creation extras
            savedstatehandleholder.a = null;
        }
    }
}
