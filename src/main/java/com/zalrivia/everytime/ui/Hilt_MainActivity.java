/*
 * Base for MainActivity that owns the activity's Hilt component manager and ties it to the
 * lifecycle. The constructor registers MainActivityInjectionListener, which injects the activity
 * once its context is available. generatedComponent lazily creates the manager. onCreate gives the
 * SavedStateHandleHolder the default ViewModel creation extras, and onDestroy clears the holder.
 * The ViewModel factory goes through DefaultViewModelFactories.
 */
package com.zalrivia.everytime.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder extrasHolder;

  public Hilt_MainActivity() {
    // Registered in the constructor so that injection is tied to the context-available dispatch.
    addOnContextAvailableListener(new MainActivityInjectionListener(this));
  }

  public final ActivityComponentManager getActivityComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked inside the lock so that the listener and other callers share one manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is used only when the application exposes a generated component.
    if (getApplication() instanceof GeneratedComponentManager) {
      extrasHolder = getActivityComponentManager().getSavedStateHandleHolder();
      // Extras are set only when the holder reports itself invalid.
      if (extrasHolder.isInvalid()) {
        extrasHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This stays null when onCreate skipped the holder, so it guards against a null dereference.
    if (extrasHolder != null) {
      extrasHolder.clear();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the delegate for the factory that DefaultViewModelFactories
    // returns.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
