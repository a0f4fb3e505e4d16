/*
 * Connects the credit filter activity to Hilt on top of BaseSubjectCheckFilterActivity. The
 * constructor forwards the title resource and filter type, then registers a listener that injects
 * once through the component of a lazily created ActivityComponentManager. The final onCreate and
 * onDestroy fetch and clear that manager's saved-state holder.
 */
package com.zalrivia.everytime.ui.subject;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import android.os.Bundle;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_SubjectCreditFilterActivity extends BaseSubjectCheckFilterActivity implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set by the listener before it injects, so injection happens at most once.
   */
  public boolean injected = false;

  /**
   * Double-checked locking; the second null test under the lock keeps two first callers from each
   * creating a manager.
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
    // Null when onCreate found no generated component on the application.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  public Hilt_SubjectCreditFilterActivity(int titleResId, SubjectListFilter.FilterType filterType) {
    super(titleResId, filterType);
    // The cast needs the concrete subclass to be SubjectCreditFilterActivity; any other subclass
    // throws ClassCastException while it is being constructed.
    addOnContextAvailableListener(new SubjectCreditFilterActivityContextListener((SubjectCreditFilterActivity) this));
  }
}
