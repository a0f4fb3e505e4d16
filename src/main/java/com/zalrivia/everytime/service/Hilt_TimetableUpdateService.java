/*
 * Base for TimetableUpdateService that lazily builds one ServiceComponentManager and injects the
 * service from its component in onCreate. Injection happens before super.onCreate, so injected
 * fields are ready before the lifecycle create event. A component that does not implement
 * TimetableUpdateServiceInjector fails the cast.
 */
package com.zalrivia.everytime.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_TimetableUpdateService extends LifecycleService implements GeneratedComponentManager<Object> {
  public volatile ServiceComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Rechecked inside the lock so only one manager is ever stored, even with racing callers.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      // Marked before injecting, so a second onCreate call on this instance does nothing extra.
      injected = true;
      ((TimetableUpdateServiceInjector) generatedComponent()).inject((TimetableUpdateService) this);
    }
    super.onCreate();
  }
}
