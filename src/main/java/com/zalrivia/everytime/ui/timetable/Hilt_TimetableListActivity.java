/*
 * Hooks TimetableListActivity into Hilt. The constructor registers a context-available listener
 * holding this activity. One lazily built ActivityComponentManager backs generatedComponent, and
 * the default ViewModel factory is wrapped by Hilt. When the application is a component manager,
 * onCreate keeps the manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package com.zalrivia.everytime.ui.timetable;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

public abstract class Hilt_TimetableListActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile, together with the lock in getComponentManager, so concurrent callers end up sharing
   * a single fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injectionStarted = false;

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHolder;

  public Hilt_TimetableListActivity() {
    addOnContextAvailableListener(new TimetableListActivityContextListener(this));
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager(
      ) {
    if (componentManager == null) {
      synchronized (componentLock) {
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

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The wrapping factory serves Hilt ViewModels from the component and forwards the rest to the
    // superclass factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only when the application implements dagger.hilt.internal.GeneratedComponentManager<Object>. Otherwise componentHolder stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      componentHolder = savedStateHandleHolder;
      // An invalid holder gets this activity's default ViewModel creation extras before use; a
      // valid one is untouched.
      if (savedStateHandleHolder.isInvalid()) {
        componentHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (componentHolder != null) {
      componentHolder.clear();
    }
  }
}
