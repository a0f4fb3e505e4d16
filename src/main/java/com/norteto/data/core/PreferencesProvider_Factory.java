/*
 * Builds a new PreferencesProvider on every get call. The Context is read from the supplied
 * Provider at that moment, and nothing here caches the result.
 */
package com.norteto.data.core;

import android.content.Context;

import app.provider.ScopedProvider;

import javax.inject.Provider;

public final class PreferencesProvider_Factory implements ScopedProvider<PreferencesProvider> {
  private final Provider<Context> contextProvider;

  public PreferencesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesProvider get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Static equivalent of calling the constructor with the same Context provider.
   */
  public static PreferencesProvider_Factory create(Provider<Context> contextProvider) {
    return new PreferencesProvider_Factory(contextProvider);
  }

  /**
   * Builds from a ready Context without going through any Provider; get delegates here after
   * resolving its Context.
   */
  public static PreferencesProvider newInstance(Context context) {
    return new PreferencesProvider(context);
  }
}
