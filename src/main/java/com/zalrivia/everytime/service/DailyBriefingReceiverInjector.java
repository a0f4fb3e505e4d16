/*
 * Declares the one call a component uses to inject a DailyBriefingNotificationBroadCastReceiver.
 */
package com.zalrivia.everytime.service;

public abstract interface DailyBriefingReceiverInjector {
  public abstract void inject(DailyBriefingNotificationBroadCastReceiver receiver);
}
