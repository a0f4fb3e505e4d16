/*
 * Produces a new PreferencesProvider on each get() by resolving the Android Context from its
 * provider and passing it to the constructor through newInstance. create only stores the Context
 * provider for later resolution.
 */
package com.norteto.shared.data;

import di.Provider;

import android.content.Context;

public final class PreferencesProvider_Factory implements Provider<PreferencesProvider> {
  private final Provider<Context> contextProvider;

  public PreferencesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PreferencesProvider_Factory create(Provider<Context> contextProvider) {
    return new PreferencesProvider_Factory(contextProvider);
  }

  public static PreferencesProvider newInstance(Context context) {
    return new PreferencesProvider(context);
  }
}
