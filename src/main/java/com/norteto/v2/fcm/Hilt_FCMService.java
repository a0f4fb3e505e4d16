/*
 * Messaging service base that lazily creates a ServiceComponentManager and injects itself in
 * onCreate, before the superclass onCreate runs. The component is obtained through
 * generatedComponent, which creates the manager on first use.
 */
package com.norteto.v2.fcm;

import serviceinjection.FCMServiceInjector;

import dagger.hilt.internal.GeneratedComponentManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_FCMService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field, so concurrent first calls share a single
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    // The injected flag makes a repeat onCreate on the same instance skip injection.
    if (!injected) {
      injected = true;
      ((FCMServiceInjector) generatedComponent()).inject((FCMService) this);
    }
    super.onCreate();
  }
}
