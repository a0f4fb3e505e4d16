/*
 * Base class that connects ChatSettingActivity to Dagger Hilt. The constructor registers a
 * listener that injects members once a context exists. The activity component manager is created
 * lazily on first use. onCreate fetches the saved-state holder from that manager, and onDestroy
 * clears it. The object returned by generatedComponent is what the listener casts to
 * ChatSettingActivityInjector.
 */
package com.zalrivia.everytime.ui.chat.setting;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_ChatSettingActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public Hilt_ChatSettingActivity() {
        super();
        // Registering in the constructor puts the listener in place before the context becomes
        // available, so injection happens during creation.
        this.addOnContextAvailableListener(new ChatSettingContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager(){
        // This is double-checked locking. Because the field is volatile, the unlocked read skips
        // the lock once the manager exists. The second check inside the lock keeps two racing
        // threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application does not implement dagger.hilt.internal.GeneratedComponentManager, this step is skipped.
        // savedStateHandleHolder then stays null and onDestroy skips its cleanup.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();

            // Extras are written only when the holder reports itself invalid, so a holder that is
            // already valid keeps its existing state.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's activity factory, so ViewModels requested without
        // an explicit factory go through it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
