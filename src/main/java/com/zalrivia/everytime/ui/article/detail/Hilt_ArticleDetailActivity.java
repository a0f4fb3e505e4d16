/*
 * Base for ArticleDetailActivity, on top of the swipe-back base, that ties Hilt injection to the
 * lifecycle. A context listener added in the constructor injects once through the component of a
 * lazily built ActivityComponentManager. ViewModels come from a factory that wraps the default
 * one. onCreate hands creation extras to the manager's SavedStateHandleHolder, and onDestroy
 * clears them.
 */
package com.zalrivia.everytime.ui.article.detail;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseSwipeBackActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_ArticleDetailActivity extends BaseSwipeBackActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public SavedStateHandleHolder savedStateHandleHolder;
  public volatile ActivityComponentManager activityComponentManager;
  public final Object componentManagerLock = new Object();
  /**
   * ArticleDetailActivityContextListener sets this before injecting, so injection happens at most
   * once.
   */
  public boolean injected = false;

  public Hilt_ArticleDetailActivity() {
    // The callback runs as super.onCreate makes the context available, so injection finishes
    // before the code that follows that call.
    addOnContextAvailableListener(new ArticleDetailActivityContextListener(this));
  }

  /** Lazily creates the component manager, using double-checked locking. */
  public final ActivityComponentManager getActivityComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt ViewModels are resolved through the component, and the default factory handles every
    // other ViewModel.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the application is not a Hilt component manager, the holder stays null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // Only an invalid holder receives the extras, so an already valid holder keeps the extras
        // it has.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Drops the creation extras stored in onCreate. The holder is null when the application does
    // not implement dagger.hilt.internal.GeneratedComponentManager.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }
}
