/*
 * Declares the one call a component uses to inject a SubjectNotificationBroadCastReceiver.
 */
package com.zalrivia.everytime.service;

public abstract interface SubjectNotificationReceiverInjector {
  public abstract void inject(SubjectNotificationBroadCastReceiver receiver);
}
