/*
 * Base activity that connects LongTextMessageActivity to Hilt: the constructor registers a context
 * listener that injects fields once, the component manager is built lazily under a lock, and the
 * default view-model factory is routed through Hilt. On creation it fetches the saved-state holder
 * from the component manager, but only if the Application is a generated component manager, and on
 * destroy it clears that holder. The injected flag is shared with LongTextMessageContextListener,
 * which reads and sets it.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_LongTextMessageActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_LongTextMessageActivity() {
        // Registered here so the listener is in place before creation dispatches the
        // context-available callback.
        addOnContextAvailableListener(new LongTextMessageContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // null check prevents two managers being built.
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Passes the superclass factory to Hilt as the delegate, so view models are created through
     * Hilt's activity factory.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate fires the context-available callback, so fields are injected before the
        // holder is read.
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Hand the creation extras to the holder when it has none yet
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null if the Application does not implement dagger.hilt.internal.GeneratedComponentManager, because onCreate then never created
        // the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
