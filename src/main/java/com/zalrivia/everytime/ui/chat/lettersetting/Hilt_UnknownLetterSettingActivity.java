package com.zalrivia.everytime.ui.chat.lettersetting;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

/**
 * Base for UnknownLetterSettingActivity. It injects once, through
 * UnknownLetterSettingActivityContextListener, when the context is available.
 */
public abstract class Hilt_UnknownLetterSettingActivity extends BaseActivity implements b7.b_2 {
    public boolean injected = false;
    /**
     * volatile is required for the double-checked locking in getActivityComponentManager to
     * publish a complete instance.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 activityComponentManager;
    public final Object componentManagerLock = new Object();
    public dagger.hilt.android.internal.managers.g_2 componentManager;

    /**
     * The listener is added in the constructor because the context-available callback fires before
     * onCreate.
     */
    public Hilt_UnknownLetterSettingActivity() {
        addOnContextAvailableListener(new UnknownLetterSettingActivityContextListener(this));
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
        // Only this path assigns componentManager. Otherwise it stays null and onDestroy skips
        // clearing it.
        if (getApplication() instanceof b7.b_2) {
            componentManager = getActivityComponentManager().b();
            if (componentManager.a()) {
                componentManager.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.a = null;
        }
    }
}
