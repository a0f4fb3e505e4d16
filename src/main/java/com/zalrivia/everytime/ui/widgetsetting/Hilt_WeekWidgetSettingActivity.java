/*
 * Abstract activity base that wires dependency injection into its subclasses' lifecycle. A context
 * listener is added at construction, and one lazily built component manager backs both
 * generatedComponent and onCreate. The saved-state holder obtained in onCreate is cleared in
 * onDestroy after the superclass call. getDefaultViewModelProviderFactory wraps the inherited
 * factory through DefaultViewModelFactories.
 */
package com.zalrivia.everytime.ui.widgetsetting;

import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import inject.WeekWidgetSettingContextListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_WeekWidgetSettingActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public boolean injected = false;
  public final Object componentManagerLock = new Object();
  public volatile ActivityComponentManager cachedComponentManager;

  public SavedStateHandleHolder componentManager;

  /** Creates a new instance of the {@link Hilt_WeekWidgetSettingActivity}. */
  public Hilt_WeekWidgetSettingActivity() {
    // Added in the constructor so it is registered before the activity's context becomes
    // available.
    addOnContextAvailableListener(
        new WeekWidgetSettingContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked: the unlocked test skips the lock once the manager exists, and the locked
    // test stops two threads from each building one.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      // Reached only when the Application is itself a component manager; otherwise
      // componentManager stays null.
      componentManager = getComponentManager().getSavedStateHandleHolder();
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the holder, in which case there is nothing to clear.
    if (componentManager != null) {
      componentManager.clear();
    }
  }


  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
