/*
 * Dagger factory that builds a ChatRoomListRepository around a single ChatRoomListService. create
 * stores the provider, and get asks it for a service each time before delegating to newInstance.
 * Callers holding a service can call newInstance directly.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.ChatRoomListService;

import javax.inject.Provider;

public final class ChatRoomListRepository_Factory implements Factory {
  private final Provider<ChatRoomListService> chatRoomListServiceProvider;

  public ChatRoomListRepository_Factory(
      Provider<ChatRoomListService> chatRoomListServiceProvider) {
    this.chatRoomListServiceProvider = chatRoomListServiceProvider;
  }

  @Override
  public ChatRoomListRepository get() {
    return newInstance(chatRoomListServiceProvider.get());
  }

  public static ChatRoomListRepository_Factory create(
      Provider<ChatRoomListService> chatRoomListServiceProvider) {
    return new ChatRoomListRepository_Factory(chatRoomListServiceProvider);
  }

  public static ChatRoomListRepository newInstance(ChatRoomListService chatRoomListService) {
    return new ChatRoomListRepository(chatRoomListService);
  }
}
