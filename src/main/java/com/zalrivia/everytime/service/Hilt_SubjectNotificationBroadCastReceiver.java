/*
 * Injects a SubjectNotificationBroadCastReceiver's dependencies on its first broadcast. It casts
 * the component reached through the incoming context to SubjectNotificationReceiverInjector. A
 * subclass must run this onReceive before it reads any injected field.
 */
package com.zalrivia.everytime.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_SubjectNotificationBroadCastReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object lock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (lock) {
        // Rechecked under the lock so that concurrent deliveries inject only once. If inject
        // throws, the flag stays false and the next broadcast retries.
        if (!injected) {
          ((SubjectNotificationReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject((SubjectNotificationBroadCastReceiver) this);
          injected = true;
        }
      }
    }
  }
}
