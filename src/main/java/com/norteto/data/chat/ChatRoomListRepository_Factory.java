/*
 * Supplies ChatRoomListRepository objects built from a chat room list service and a chat unread
 * service, both taken from providers. Each get() asks the two providers once, in that order, and
 * hands the results to newInstance, so every call yields a separate repository. The factory holds
 * only the two providers and no other state.
 */
package com.norteto.data.chat;

import di.Provider;

public final class ChatRoomListRepository_Factory implements Provider<ChatRoomListRepository> {
  private final Provider<ChatRoomListService> chatRoomListServiceProvider;

  private final Provider<ChatUnreadService> chatUnreadServiceProvider;

  public ChatRoomListRepository_Factory(
      Provider<ChatRoomListService> chatRoomListServiceProvider,
      Provider<ChatUnreadService> chatUnreadServiceProvider) {
    this.chatRoomListServiceProvider = chatRoomListServiceProvider;
    this.chatUnreadServiceProvider = chatUnreadServiceProvider;
  }

  @Override
  public ChatRoomListRepository get() {
    return newInstance(chatRoomListServiceProvider.get(), chatUnreadServiceProvider.get());
  }

  /**
   * Static entry point that only stores the providers; no service is requested until get() runs.
   */
  public static ChatRoomListRepository_Factory create(
      Provider<ChatRoomListService> chatRoomListServiceProvider,
      Provider<ChatUnreadService> chatUnreadServiceProvider) {
    return new ChatRoomListRepository_Factory(chatRoomListServiceProvider, chatUnreadServiceProvider);
  }

  public static ChatRoomListRepository newInstance(ChatRoomListService chatRoomListService,
      ChatUnreadService chatUnreadService) {
    return new ChatRoomListRepository(chatRoomListService, chatUnreadService);
  }
}
