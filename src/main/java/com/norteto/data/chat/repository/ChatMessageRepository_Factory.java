/*
 * Dagger factory that builds a ChatMessageRepository from an attachment service and a message
 * service. create wraps the two providers. get asks each provider for an instance on every call
 * and passes them to newInstance, which can also be used directly.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.MessageService;
import com.norteto.data.core.service.AttachService;

import javax.inject.Provider;

public final class ChatMessageRepository_Factory implements Factory {
  private final Provider<AttachService> attachServiceProvider;

  private final Provider<MessageService> messageServiceProvider;

  public ChatMessageRepository_Factory(Provider<AttachService> attachServiceProvider,
      Provider<MessageService> messageServiceProvider) {
    this.attachServiceProvider = attachServiceProvider;
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public ChatMessageRepository get() {
    // The attachment service comes first, matching the repository constructor's parameter order.
    return newInstance(attachServiceProvider.get(), messageServiceProvider.get());
  }

  public static ChatMessageRepository_Factory create(Provider<AttachService> attachServiceProvider,
      Provider<MessageService> messageServiceProvider) {
    return new ChatMessageRepository_Factory(attachServiceProvider, messageServiceProvider);
  }

  public static ChatMessageRepository newInstance(AttachService attachService,
      MessageService messageService) {
    return new ChatMessageRepository(attachService, messageService);
  }
}
