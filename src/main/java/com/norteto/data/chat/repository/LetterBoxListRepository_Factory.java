/*
 * Dagger factory that builds a LetterBoxListRepository from one LetterBoxListService. create
 * stores the provider. get reads it each call and forwards the result to newInstance, which can
 * also be used without any provider.
 */
package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.LetterBoxListService;

import javax.inject.Provider;

public final class LetterBoxListRepository_Factory implements Factory {
  private final Provider<LetterBoxListService> letterBoxListServiceProvider;

  public LetterBoxListRepository_Factory(
      Provider<LetterBoxListService> letterBoxListServiceProvider) {
    this.letterBoxListServiceProvider = letterBoxListServiceProvider;
  }

  @Override
  public LetterBoxListRepository get() {
    return newInstance(letterBoxListServiceProvider.get());
  }

  public static LetterBoxListRepository_Factory create(
      Provider<LetterBoxListService> letterBoxListServiceProvider) {
    return new LetterBoxListRepository_Factory(letterBoxListServiceProvider);
  }

  public static LetterBoxListRepository newInstance(LetterBoxListService letterBoxListService) {
    return new LetterBoxListRepository(letterBoxListService);
  }
}
