/*
 * Base for MyArticleListActivity that connects Hilt dependency injection to the activity
 * lifecycle. The constructor registers a context listener, and that listener injects the activity
 * once through the component returned by generatedComponent(). That component comes from one
 * ActivityComponentManager, created lazily. ViewModels come from a factory that wraps the default
 * one. onCreate passes the default creation extras to the manager's SavedStateHandleHolder, and
 * onDestroy clears that holder.
 */
package com.zalrivia.everytime.ui.article.articlelist.my;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_MyArticleListActivity extends BaseCategoryArticleListActivity
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile, so a manager created under the lock is fully visible to threads that read it on the
   * unlocked fast path.
   */
  public volatile ActivityComponentManager activityComponentManager;
  public final Object componentManagerLock = new Object();
  /**
   * MyArticleListActivityContextListener sets this before it injects, so a repeated
   * context-available callback does not inject a second time.
   */
  public boolean injected = false;

  public Hilt_MyArticleListActivity() {
    // The listener fires when the context becomes available during super.onCreate, so injected
    // fields are set by the time that call returns.
    addOnContextAvailableListener(new MyArticleListActivityContextListener(this));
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
    // The returned factory builds Hilt ViewModels from the component and hands other ViewModels to
    // the default factory passed in.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the application does not implement dagger.hilt.internal.GeneratedComponentManager, the holder stays null and onDestroy skips
    // clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // Only an invalid holder receives extras; a holder that is already valid keeps the extras
        // it has.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }
}
