package com.zalrivia.everytime.ui.loginresult;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import b7.b_2;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.g_2;

/**
 * Only LoginResultActivity should extend this, because the context listener casts the activity to
 * that type before injecting it.
 */
public abstract class Hilt_LoginResultActivity extends BaseActivity implements b_2 {
    public g_2 savedStateHandleHolder;

    public volatile a_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_LoginResultActivity() {
    super();
        // Injection runs from the context-available callback, not from onCreate, so it happens
        // once when the context is ready.
        addOnContextAvailableListener(new LoginResultActivityListener(this));
    }

    /**
     * Returns the component manager, creating it once under a lock.
     */
    public final a_2 getActivityComponentManager() {
        // The field is volatile and is checked again inside the lock, so two racing threads still
        // create only one instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new a_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object g() {
        return getActivityComponentManager().g();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application does not implement b_2, savedStateHandleHolder stays null.
        // onDestroy allows for that.
        if (getApplication() instanceof b_2) {
            savedStateHandleHolder = getActivityComponentManager().b();
            if (savedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        g_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Clears the stored creation extras so the holder stops referencing them after this
            // activity is destroyed.
            savedStateHandleHolder.a = null;
        }
    }
}
