package com.zalrivia.everytime.ui.todo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_TodoListActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Generated component holder
  public volatile ActivityComponentManager generatedComponentManager;
  // Lock for component manager
  public final Object componentManagerLock = new Object();
  /**
   * Set only in onCreate when the application implements dagger.hilt.internal.GeneratedComponentManager<Object>, so it stays null otherwise and
   * onDestroy checks for that.
   */
  public SavedStateHandleHolder creationExtrasHolder;
  // Boolean flag tracking whether inject has been called.
  public boolean injected = false;

  public Hilt_TodoListActivity() {
    super();
    addOnContextAvailableListener(new TodoListActivityContextListener(this));
  }

  // Lazily retrieve component manager
  public final ActivityComponentManager componentManager() {
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock because another thread may have set the volatile field between
        // the outer check and acquiring the lock.
        if (generatedComponentManager == null) {
          generatedComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return generatedComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        /* activity= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      // An invalid holder gets this activity's default creation extras, so view models created
      // later can read saved state from them.
      creationExtrasHolder = componentManager().getSavedStateHandleHolder();if (creationExtrasHolder.isInvalid()) {
        creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The check matters because the holder is null whenever the application is not a Hilt
    // component and onCreate skipped it.
    if (creationExtrasHolder != null) {
      creationExtrasHolder.clear();
    }
  }
}
