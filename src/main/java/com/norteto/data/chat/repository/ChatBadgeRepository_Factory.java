/*
 * Dagger factory that builds a ChatBadgeRepository from two chat services: one for new-message
 * badges and one for unread message counts. create only stores the providers. Every get call pulls
 * an instance from each and passes them to newInstance, which calls the constructor. Whether
 * repositories share services depends on how those providers are scoped.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.NewMessageBadgeService;
import com.norteto.data.chat.service.UnreadMessageCountService;

import javax.inject.Provider;

public final class ChatBadgeRepository_Factory implements Factory {
  private final Provider<NewMessageBadgeService> newMessageBadgeServiceProvider;

  private final Provider<UnreadMessageCountService> unreadMessageCountServiceProvider;

  public ChatBadgeRepository_Factory(
      Provider<NewMessageBadgeService> newMessageBadgeServiceProvider,
      Provider<UnreadMessageCountService> unreadMessageCountServiceProvider) {
    this.newMessageBadgeServiceProvider = newMessageBadgeServiceProvider;
    this.unreadMessageCountServiceProvider = unreadMessageCountServiceProvider;
  }

  @Override
  public ChatBadgeRepository get() {
    // The badge service is passed first and the unread-count service second, in the constructor's
    // order.
    return newInstance(newMessageBadgeServiceProvider.get(), unreadMessageCountServiceProvider.get());
  }

  public static ChatBadgeRepository_Factory create(
      Provider<NewMessageBadgeService> newMessageBadgeServiceProvider,
      Provider<UnreadMessageCountService> unreadMessageCountServiceProvider) {
    return new ChatBadgeRepository_Factory(newMessageBadgeServiceProvider, unreadMessageCountServiceProvider);
  }

  /**
   * Can be called directly with ready-made services, bypassing the providers.
   */
  public static ChatBadgeRepository newInstance(NewMessageBadgeService newMessageBadgeService,
      UnreadMessageCountService unreadMessageCountService) {
    return new ChatBadgeRepository(newMessageBadgeService, unreadMessageCountService);
  }
}
