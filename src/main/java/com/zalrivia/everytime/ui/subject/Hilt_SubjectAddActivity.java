/*
 * Connects the subject-adding activity to Hilt. The constructor registers a listener that injects
 * the activity once its context exists, using the component from a lazily built
 * ActivityComponentManager. That manager also supplies the saved-state holder, which onCreate
 * fetches and onDestroy clears; both methods are final, so subclasses keep these steps.
 */
package com.zalrivia.everytime.ui.subject;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseFragment;
import com.zalrivia.everytime.ui.timetable.BaseSmallTimetableActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SubjectAddActivity<T extends BaseFragment> extends BaseSmallTimetableActivity<T> implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set by the context listener just before it injects, so a repeated callback never injects
   * twice.
   */
  public boolean injected = false;

  /**
   * Double-checked locking: the volatile field lets the unlocked null test skip the lock once the
   * manager exists, and the retest inside the lock stops two threads from each creating a manager.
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
      // Skipped unless the application exposes a generated component, which leaves the holder null
      // for onDestroy.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public Hilt_SubjectAddActivity() {
    super();
    addOnContextAvailableListener(new SubjectAddActivityContextListener(this));
  }
}
