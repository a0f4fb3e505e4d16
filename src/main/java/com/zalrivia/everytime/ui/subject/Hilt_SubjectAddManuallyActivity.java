/*
 * Connects the manual subject-adding activity to Hilt in the same way. A listener registered in
 * the constructor injects the activity once, through the component of a lazily created
 * ActivityComponentManager. The final onCreate and onDestroy fetch and clear that manager's
 * saved-state holder around the activity's life.
 */
package com.zalrivia.everytime.ui.subject;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseFragment;
import com.zalrivia.everytime.ui.timetable.BaseSmallTimetableActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SubjectAddManuallyActivity<T extends BaseFragment> extends BaseSmallTimetableActivity<T> implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guard flag owned by the context listener; it is set before injection, so injection runs at
   * most once per instance.
   */
  public boolean injected = false;

  /**
   * Creates the manager on the first call only; the volatile field plus the second null check
   * under the lock keep concurrent first calls from making two.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hands the default creation extras to the saved-state holder when it needs them.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate found no generated component on the application, so clearing
    // is skipped then.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public Hilt_SubjectAddManuallyActivity() {
    super();
    addOnContextAvailableListener(new SubjectAddManuallyActivityContextListener(this));
  }
}
