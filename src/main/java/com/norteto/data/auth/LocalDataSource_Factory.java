/*
 * Dagger factory that builds a LocalDataSource on top of a PreferencesProvider. create wraps the
 * provider. get asks it for an instance each time and passes it to newInstance, which can also be
 * called directly without a provider.
 */
package com.norteto.data.auth;

import dagger.internal.Factory;

import com.norteto.data.core.PreferencesProvider;

import javax.inject.Provider;

public final class LocalDataSource_Factory implements Factory {
  private final Provider<PreferencesProvider> preferencesProvider;

  public LocalDataSource_Factory(Provider<PreferencesProvider> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalDataSource get() {
    return newInstance(preferencesProvider.get());
  }

  public static LocalDataSource_Factory create(Provider<PreferencesProvider> preferencesProvider) {
    return new LocalDataSource_Factory(preferencesProvider);
  }

  public static LocalDataSource newInstance(PreferencesProvider preferencesProvider) {
    return new LocalDataSource(preferencesProvider);
  }
}
