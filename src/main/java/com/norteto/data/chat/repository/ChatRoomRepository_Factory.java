/*
 * Dagger factory that builds a ChatRoomRepository from a chat room service and a
 * PreferencesProvider. create wraps both providers. Each get call pulls fresh values from them and
 * hands them to newInstance, so sharing depends on how the providers are scoped.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.ChatRoomService;
import com.norteto.data.core.PreferencesProvider;

import javax.inject.Provider;

public final class ChatRoomRepository_Factory implements Factory {
  private final Provider<ChatRoomService> chatRoomServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public ChatRoomRepository_Factory(Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.chatRoomServiceProvider = chatRoomServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChatRoomRepository get() {
    // The service is passed before the preferences, matching the ChatRoomRepository constructor.
    return newInstance(chatRoomServiceProvider.get(), preferencesProvider.get());
  }

  public static ChatRoomRepository_Factory create(
      Provider<ChatRoomService> chatRoomServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new ChatRoomRepository_Factory(chatRoomServiceProvider, preferencesProvider);
  }

  public static ChatRoomRepository newInstance(ChatRoomService chatRoomService,
      PreferencesProvider preferencesProvider) {
    return new ChatRoomRepository(chatRoomService, preferencesProvider);
  }
}
