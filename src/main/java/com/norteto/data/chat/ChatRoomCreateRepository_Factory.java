/*
 * Builds ChatRoomCreateRepository instances from two injected providers: one for the chat room
 * list service and one for the attach service. create wraps the providers in a factory. Each get()
 * takes one value from each provider, list service first, and passes them to newInstance.
 * newInstance constructs a new repository every time and keeps no cache.
 */
package com.norteto.data.chat;

import di.Provider;

import com.norteto.shared.data.service.AttachService;

public final class ChatRoomCreateRepository_Factory implements Provider<ChatRoomCreateRepository> {
  private final Provider<ChatRoomListService> chatRoomListServiceProvider;

  private final Provider<AttachService> attachServiceProvider;

  public ChatRoomCreateRepository_Factory(
      Provider<ChatRoomListService> chatRoomListServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    this.chatRoomListServiceProvider = chatRoomListServiceProvider;
    this.attachServiceProvider = attachServiceProvider;
  }

  @Override
  public ChatRoomCreateRepository get() {
    return newInstance(chatRoomListServiceProvider.get(), attachServiceProvider.get());
  }

  public static ChatRoomCreateRepository_Factory create(
      Provider<ChatRoomListService> chatRoomListServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    return new ChatRoomCreateRepository_Factory(chatRoomListServiceProvider, attachServiceProvider);
  }

  /**
   * Static construction path for when both services are already at hand and no providers are
   * involved.
   */
  public static ChatRoomCreateRepository newInstance(ChatRoomListService chatRoomListService,
      AttachService attachService) {
    return new ChatRoomCreateRepository(chatRoomListService, attachService);
  }
}
