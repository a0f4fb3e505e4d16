package com.zalrivia.everytime.ui.chat;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import b7.b_2;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for DeptSelectWebViewActivity. Injection happens through a context listener, not in
 * onCreate.
 */
public abstract class Hilt_DeptSelectWebViewActivity extends BaseActivity implements b_2 {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_DeptSelectWebViewActivity() {
        // Registered in the constructor so it is in place before the context becomes available.
        addOnContextAvailableListener(new DeptSelectWebViewContextListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application is not a b_2, savedStateHandleHolder stays null. onDestroy allows
        // for that.
        if (getApplication() instanceof b_2) {
            savedStateHandleHolder = activityComponentManager().b();
            if (savedStateHandleHolder.a()) {
                // Set only when savedStateHandleHolder.a() is true. onDestroy clears it again.
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            // Clearing this keeps the holder from retaining this activity's creation extras after
            // destroy.
            savedStateHandleHolder.a = null;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object g() {
        return activityComponentManager().g();
    }

    public final ActivityComponentManager activityComponentManager() {
        // Double-checked locking on a volatile field creates exactly one manager.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

}
