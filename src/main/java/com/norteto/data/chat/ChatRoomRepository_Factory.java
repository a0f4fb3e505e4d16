/*
 * Creates ChatRoomRepository objects from a chat room service and an attach service supplied
 * through providers. get() resolves the chat room service before the attach service, then
 * delegates to newInstance, which calls the constructor directly. No instance is cached, so two
 * get() calls produce two repositories.
 */
package com.norteto.data.chat;

import di.Provider;

import com.norteto.shared.data.service.AttachService;

public final class ChatRoomRepository_Factory implements Provider<ChatRoomRepository> {
  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<AttachService> attachServiceProvider;

  public ChatRoomRepository_Factory(
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.attachServiceProvider = attachServiceProvider;
  }

  @Override
  public ChatRoomRepository get() {
    return newInstance(chatRoomServiceProvider.get(), attachServiceProvider.get());
  }

  /**
   * Only captures the providers; resolving them waits until get().
   */
  public static ChatRoomRepository_Factory create(
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    return new ChatRoomRepository_Factory(chatRoomServiceProvider, attachServiceProvider);
  }

  public static ChatRoomRepository newInstance(ChatRoomService chatRoomService,
      AttachService attachService) {
    return new ChatRoomRepository(chatRoomService, attachService);
  }
}
