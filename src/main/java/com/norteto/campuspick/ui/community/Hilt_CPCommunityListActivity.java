/*
 * Base activity that supplies dependency injection to CPCommunityListActivity. The constructor
 * registers a CommunityListContextListener, which calls generatedComponent() and injects once,
 * guarded by injected. The component comes from an ActivityComponentManager created lazily under
 * componentLock_. onCreate takes that manager's SavedStateHandleHolder, and onDestroy clears it.
 * ViewModels are built through Hilt's activity factory wrapping the default one.
 */
package com.norteto.campuspick.ui.community;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.campuspick.ui.CPBaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_CPCommunityListActivity extends CPBaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Holds the saved-state handle state used by this activity's ViewModels; it is assigned in
     * onCreate and released in onDestroy.
     */
    public SavedStateHandleHolder componentManager;

    /**
     * Volatile so that the unlocked first check in getComponentManager sees a fully constructed
     * manager published by another thread.
     */
    public volatile ActivityComponentManager componentHolder = null;

    public final Object componentLock_ = new Object();

    /**
     * Read and set by the context listener so that injection runs at most once per activity
     * instance.
     */
    public boolean injected = false;


    /**
     * CPBaseActivity 를 상속한 Activity의 생성시 호출되어 dagger 생성에 필요한 의존주입을 받는 기능을 추가한다.
     */
    public Hilt_CPCommunityListActivity() {
        super();
        // Registered before any lifecycle callback, so the listener fires as the context becomes
        // available during super.onCreate, ahead of subclass code that runs after it.
        addOnContextAvailableListener(new CommunityListContextListener(this));
    }


    // 이 Activity의 Hilt 컴포넌트를 반환한다.
    @Override
    public final Object generatedComponent() {
        // Going through getComponentManager means the first call creates the manager and every
        // later call reuses it.
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in so it stays available for ViewModels that Hilt does
        // not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Object tempObj = getApplication();
        // componentManager stays null unless the application implements dagger.hilt.internal.GeneratedComponentManager<Object>; onDestroy depends
        // on that null check.
        if (tempObj instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            // Extras are attached only when the holder reports itself invalid, so a valid holder
            // keeps its existing extras.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            // This runs after super.onDestroy, so the holder's state is released only once the
            // activity's own teardown has finished.
            componentManager.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check avoids taking the lock after creation, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (componentHolder == null) {
            synchronized (componentLock_) {
                if (componentHolder == null) {
                    componentHolder = new ActivityComponentManager(this);
                }
            }
        }
        return componentHolder;
    }
}
