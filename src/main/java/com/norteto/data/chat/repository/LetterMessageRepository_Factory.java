/*
 * Dagger factory that builds a LetterMessageRepository from the same two inputs the chat message
 * repository uses: an attachment service and a message service. get reads both providers on every
 * call and delegates to newInstance.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.MessageService;
import com.norteto.data.core.service.AttachService;

import javax.inject.Provider;

public final class LetterMessageRepository_Factory implements Factory {
  private final Provider<AttachService> attachServiceProvider;

  private final Provider<MessageService> messageServiceProvider;

  public LetterMessageRepository_Factory(Provider<AttachService> attachServiceProvider,
      Provider<MessageService> messageServiceProvider) {
    this.attachServiceProvider = attachServiceProvider;
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public LetterMessageRepository get() {
    // The attachment service comes before the message service, matching the constructor. Both are
    // fetched anew per call, so sharing depends on provider scoping.
    return newInstance(attachServiceProvider.get(), messageServiceProvider.get());
  }

  public static LetterMessageRepository_Factory create(
      Provider<AttachService> attachServiceProvider, Provider<MessageService> messageServiceProvider) {
    return new LetterMessageRepository_Factory(attachServiceProvider, messageServiceProvider);
  }

  public static LetterMessageRepository newInstance(AttachService attachService,
      MessageService messageService) {
    return new LetterMessageRepository(attachService, messageService);
  }
}
