/*
 * Base for the chat room create activity that connects it to Hilt dependency injection. The
 * constructor registers a context listener, and that listener injects the activity through the
 * component from generatedComponent. That component comes from one ActivityComponentManager per
 * instance, built lazily on first use. The default ViewModel factory is wrapped so Hilt can supply
 * view models. When the application is itself a component manager, onCreate stores the manager's
 * SavedStateHandleHolder and onDestroy clears it.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_ChatRoomCreateActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Built on first use by getActivityComponentManager; volatile so the unlocked null check sees
     * a fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager;
    public final Object lock = new Object();
    /**
     * Read and set by ActivityContextListener so that listener injects the activity at most once.
     */
    public boolean injected = false;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner check stops two threads that both saw null from building two managers.
        if (this.lazyComponentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.lazyComponentManager == null) {
                    this.lazyComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.lazyComponentManager;
    }

    public Hilt_ChatRoomCreateActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that Hilt's activity factory wraps.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the application does not implement dagger.hilt.internal.GeneratedComponentManager the holder is never fetched and
        // componentManager stays null, which onDestroy allows for.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder savedstatehandleholder = getActivityComponentManager().getSavedStateHandleHolder();
            this.componentManager = savedstatehandleholder;
            // Hand the default creation extras to the holder when its check passes
            if (savedstatehandleholder.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedstatehandleholder = this.componentManager;
        if (savedstatehandleholder != null) {
            // Drop the stored creation extras
            savedstatehandleholder.clear();
        }
    }
}
