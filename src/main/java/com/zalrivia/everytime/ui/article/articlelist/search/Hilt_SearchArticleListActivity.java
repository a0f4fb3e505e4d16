/*
 * Generic base for SearchArticleListActivity, over any view binding type, that ties Hilt injection
 * to the activity lifecycle. A context listener registered in the constructor injects the activity
 * once through a lazily built ActivityComponentManager. ViewModels are created through a factory
 * that wraps the default one. onCreate gives the default creation extras to the manager's
 * SavedStateHandleHolder, and onDestroy clears it.
 */
package com.zalrivia.everytime.ui.article.articlelist.search;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_SearchArticleListActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseArticleListActivity<VB>
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public SavedStateHandleHolder savedStateHandleHolder;
  public volatile ActivityComponentManager activityComponentManager;
  public final Object componentManagerLock = new Object();
  /**
   * SearchArticleListActivityContextListener sets this flag before injecting, so injection runs at
   * most once per instance.
   */
  public boolean injected = false;

  public Hilt_SearchArticleListActivity() {
    // Registered in the constructor so the listener is in place before onCreate makes the context
    // available.
    addOnContextAvailableListener(new SearchArticleListActivityContextListener(this));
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
    // Hilt ViewModels are built from the component, and any other ViewModel falls back to the
    // default factory given here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the application is not a Hilt component manager, no holder is fetched.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // Extras are set only while the holder is invalid, so a holder that is already populated
        // is left unchanged.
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
