package com.zalrivia.everytime.ui.chat.letterbox;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

/**
 * Base for LetterBoxActivity: injection runs once, when the activity's context first becomes
 * available.
 */
public abstract class Hilt_LetterBoxActivity extends BaseActivity implements b7.b_2 {
    public boolean injected = false;
    /**
     * volatile, so the double-checked creation below hands other threads a fully built instance.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentManagerLock = new Object();
    public dagger.hilt.android.internal.managers.g_2 componentManager;

    /**
     * The listener is registered in the constructor so it exists before the context-available
     * callback, which fires ahead of onCreate.
     */
    public Hilt_LetterBoxActivity() {
        addOnContextAvailableListener(new LetterBoxActivityContextListener(this));
    }

    public final dagger.hilt.android.internal.managers.a_2 getActivityComponentManager() {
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
        return getActivityComponentManager().g();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y6.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application is not a b7.b_2, componentManager stays null, which is why onDestroy
        // checks it.
        if (getApplication() instanceof b7.b_2) {
            componentManager = getActivityComponentManager().b();
            if (componentManager.a()) {
                componentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a = null;
        }
    }
}
