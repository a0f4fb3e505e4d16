/*
 * Gives MessageBoxActivity its Dagger Hilt plumbing: a lazily created ActivityComponentManager,
 * the component it exposes, a Hilt-wrapped ViewModel factory, and a SavedStateHandleHolder tied to
 * the activity lifecycle. The constructor registers MessageBoxActivityContextListener so it runs
 * once the activity's context becomes available. onCreate asks the component manager for the
 * holder, which creates the manager if needed. onDestroy clears whichever holder onCreate stored.
 */
package com.norteto.v2.ui.message;

import com.zalrivia.everytime.ui.base.BaseActivity;

/**
 * Base for MessageBoxActivity. MessageBoxActivityContextListener casts this instance to that
 * class, so only it may extend this one.
 */
public abstract class Hilt_MessageBoxActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Created at most once, by getComponentManager. It is volatile so a thread reading it outside
     * the lock sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Final, so every caller of getComponentManager synchronizes on the same object.
     */
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public Hilt_MessageBoxActivity() {
        super();
        // Added in the constructor so the listener is already registered when the context becomes
        // available during creation.
        this.addOnContextAvailableListener(new MessageBoxActivityContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager(){
        // Double-checked locking. Once the manager exists, the unlocked read skips the lock. The
        // second check inside the lock stops two threads that both saw null from each building a
        // manager.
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
        // Goes through getComponentManager, so the first call here also creates the manager.
        return getComponentManager().generatedComponent();
    }

    /**
     * Filled by onCreate and cleared by onDestroy; this is the only state those two lifecycle
     * methods share.
     */
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application does not implement dagger.hilt.internal.GeneratedComponentManager, this is skipped and savedStateHandleHolder
        // stays null for onDestroy.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();

            // Extras are set only when the holder reports itself invalid; a valid holder is left
            // as it is.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default factory, and final keeps subclasses
        // from replacing it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs before the holder is cleared.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

}
