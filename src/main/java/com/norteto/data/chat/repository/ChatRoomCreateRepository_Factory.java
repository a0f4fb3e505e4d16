/*
 * Dagger factory that builds a ChatRoomCreateRepository from the chat room list service and the
 * attachment service. create only stores the providers. Each get call fetches one instance from
 * each and passes them to newInstance, which calls the constructor.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.ChatRoomListService;
import com.norteto.data.core.service.AttachService;

import javax.inject.Provider;

public final class ChatRoomCreateRepository_Factory implements Factory {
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
    // The argument order is the list service, then the attachment service, mirroring the
    // constructor. The two types differ, so a swap would fail to compile.
    return newInstance(chatRoomListServiceProvider.get(), attachServiceProvider.get());
  }

  public static ChatRoomCreateRepository_Factory create(
      Provider<ChatRoomListService> chatRoomListServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    return new ChatRoomCreateRepository_Factory(chatRoomListServiceProvider, attachServiceProvider);
  }

  public static ChatRoomCreateRepository newInstance(ChatRoomListService chatRoomListService,
      AttachService attachService) {
    return new ChatRoomCreateRepository(chatRoomListService, attachService);
  }
}
