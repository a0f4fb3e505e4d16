package com.norteto.data.chat.repository;

import dagger.internal.Factory;

import com.norteto.data.chat.service.LetterBoxService;
import com.norteto.data.core.PreferencesProvider;

import javax.inject.Provider;

/**
 * Dagger factory that builds a LetterBoxRepository from a letter box service and a
 * PreferencesProvider. create wraps the two providers. Each get call reads both and passes them to
 * newInstance, which calls the constructor directly.
 */
public final class LetterBoxRepository_Factory implements Factory {
  private final Provider<LetterBoxService> letterBoxServiceProvider;

  private final Provider<PreferencesProvider> preferencesProvider;

  public LetterBoxRepository_Factory(Provider<LetterBoxService> letterBoxServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    this.letterBoxServiceProvider = letterBoxServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LetterBoxRepository get() {
    // The letter box service is passed first and the preferences second, in the constructor's
    // parameter order.
    return newInstance(letterBoxServiceProvider.get(), preferencesProvider.get());
  }

  public static LetterBoxRepository_Factory create(
      Provider<LetterBoxService> letterBoxServiceProvider,
      Provider<PreferencesProvider> preferencesProvider) {
    return new LetterBoxRepository_Factory(letterBoxServiceProvider, preferencesProvider);
  }

  public static LetterBoxRepository newInstance(LetterBoxService letterBoxService,
      PreferencesProvider preferencesProvider) {
    return new LetterBoxRepository(letterBoxService, preferencesProvider);
  }
}
