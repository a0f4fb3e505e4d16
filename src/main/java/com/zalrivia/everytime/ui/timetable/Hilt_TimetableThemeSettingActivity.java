/*
 * Hooks TimetableThemeSettingActivity into Hilt on top of BaseSmallTimetableActivity, passing its
 * fragment type T through unchanged. The constructor registers a context-available listener for
 * this activity. A lazily built ActivityComponentManager backs generatedComponent, and the
 * ViewModel factory is wrapped by Hilt. onCreate may take the manager's SavedStateHandleHolder,
 * which onDestroy later clears.
 */
package com.zalrivia.everytime.ui.timetable;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

public abstract class Hilt_TimetableThemeSettingActivity<T extends BaseFragment> extends BaseSmallTimetableActivity<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * Volatile so that the lock-free null check in getComponentManager sees only a fully constructed
   * manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injectionStarted = false;

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHolder;

  public Hilt_TimetableThemeSettingActivity() {
    addOnContextAvailableListener(new TimetableThemeSettingActivityContextListener(this));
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
    // Hilt ViewModels are built from the activity component; others are created by the superclass
    // factory supplied here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only when the application implements dagger.hilt.internal.GeneratedComponentManager<Object>. Otherwise componentHolder stays null and
    // onDestroy skips clearing.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      componentHolder = savedStateHandleHolder;
      // Only when the holder reports itself invalid are the default ViewModel creation extras set
      // on it.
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
