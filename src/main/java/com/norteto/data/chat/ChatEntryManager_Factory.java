package com.norteto.data.chat;

import dagger.internal.Factory;

/**
 * Dagger factory for a ChatEntryManager, which needs no dependencies. create always returns the
 * one factory held in InstanceHolder, but get still builds a new manager on every call.
 */
public final class ChatEntryManager_Factory implements Factory {
  @Override
  public ChatEntryManager get() {
    return newInstance();
  }

  public static ChatEntryManager_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ChatEntryManager newInstance() {
    return new ChatEntryManager();
  }

  /**
   * The nested holder class is loaded only on first use, so the single factory is created lazily
   * with no locking.
   */
  public static final class InstanceHolder {
    private static final ChatEntryManager_Factory INSTANCE = new ChatEntryManager_Factory();

    public static ChatEntryManager_Factory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {}
  }
}
