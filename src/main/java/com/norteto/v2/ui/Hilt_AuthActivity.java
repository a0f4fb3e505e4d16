/*
 * Abstract activity base that registers a context-available listener at construction and lazily
 * creates one ActivityComponentManager, returning its c() result from its own c(); the default
 * ViewModel factory is routed through a_2.a.
 */
package com.norteto.v2.ui;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import r6.a_2;
import u6.b_2;

public abstract class Hilt_AuthActivity extends BaseActivity implements b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AuthActivity() {
    addOnContextAvailableListener(new AuthActivityContextListener(this));
  }

  @Override
  public final Object c() {
    // Double-checked locking: volatile lets the unlocked first read see a fully built manager, and
    // the second check under the lock stops racing threads from creating two.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.c();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
