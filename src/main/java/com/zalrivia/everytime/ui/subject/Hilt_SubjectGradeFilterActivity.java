/*
 * Connects the grade filter activity to Hilt, above BaseSubjectCheckFilterActivity. The
 * constructor passes the title resource and filter type up, then registers a one-time injection
 * listener. That listener uses the component of an ActivityComponentManager built on first use,
 * whose saved-state holder the final onCreate fetches and onDestroy clears.
 */
package com.zalrivia.everytime.ui.subject;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SubjectGradeFilterActivity extends BaseSubjectCheckFilterActivity implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Flipped by the context listener before injecting, so a repeated callback skips injection.
   */
  public boolean injected = false;

  /**
   * Lazy creation guarded twice: once without the lock for speed, and once inside it so only one
   * manager is ever assigned.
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
    // Guards the case where onCreate left the holder unset.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public Hilt_SubjectGradeFilterActivity(int titleResId, SubjectListFilter.FilterType filterType) {
    super(titleResId, filterType);
    // Succeeds only when this instance is a SubjectGradeFilterActivity; otherwise construction
    // fails with ClassCastException.
    addOnContextAvailableListener(new SubjectGradeFilterActivityContextListener((SubjectGradeFilterActivity) this));
  }
}
