package com.zalrivia.everytime.service;

public abstract interface TodoNotificationReceiverInjector {
  public abstract void inject(TodoNotificationBroadCastReceiver receiver);
}
