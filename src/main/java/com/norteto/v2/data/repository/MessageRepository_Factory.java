/*
 * Builds a message repository from one message-service provider. get fetches the service and hands
 * it to newInstance, which calls the constructor. The static create simply wraps the provider.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.data.service.MessageService;

public final class MessageRepository_Factory implements Provider {
  private final Provider<MessageService> messageServiceProvider;

  public MessageRepository_Factory(Provider<MessageService> messageServiceProvider) {
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MessageRepository_Factory create(
      Provider<MessageService> messageServiceProvider) {
    return new MessageRepository_Factory(messageServiceProvider);
  }

  public static MessageRepository newInstance(MessageService messageService) {
    return new MessageRepository(messageService);
  }

  @Override
  public MessageRepository get() {
    // A new repository is created on every call.
    return newInstance(messageServiceProvider.get());
  }
}
