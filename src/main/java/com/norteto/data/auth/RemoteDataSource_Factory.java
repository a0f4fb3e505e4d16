/*
 * Dagger factory that builds a RemoteDataSource from an AuthService provider. get reads the
 * provider on every call, and newInstance does the construction, so code can also call newInstance
 * directly with a service in hand.
 */
package com.norteto.data.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSource_Factory implements Factory {
  private final Provider<AuthService> authServiceProvider;

  public RemoteDataSource_Factory(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public RemoteDataSource get() {
    return newInstance(authServiceProvider.get());
  }

  public static RemoteDataSource_Factory create(Provider<AuthService> authServiceProvider) {
    return new RemoteDataSource_Factory(authServiceProvider);
  }

  public static RemoteDataSource newInstance(AuthService authService) {
    return new RemoteDataSource(authService);
  }
}
