/*
 * Connects the subject time filter activity to Hilt. The constructor adds a listener that injects
 * the activity once, through the component of a lazily built ActivityComponentManager. onCreate
 * reads that manager's saved-state holder and onDestroy clears it.
 */
package com.zalrivia.everytime.ui.subject;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SubjectTimeFilterActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * The listener sets this before injecting, so injection happens once per instance.
   */
  public boolean injected = false;

  /**
   * Volatile field plus a second null check inside the lock: the first caller builds the manager
   * and later callers reuse it.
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

  /**
   * Not final, so an overriding subclass must still call super for the holder to be fetched.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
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
    // Skips clearing when onCreate left the holder null.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public Hilt_SubjectTimeFilterActivity() {
    super();
    // The listener must be in place before the first context arrives, hence registration in the
    // constructor.
    addOnContextAvailableListener(new SubjectTimeFilterActivityContextListener(this));
  }
}
