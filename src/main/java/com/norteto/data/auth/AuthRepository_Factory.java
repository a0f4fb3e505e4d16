/*
 * Dagger factory for AuthRepository that pairs a local and a remote data source. create only
 * stores the two providers. Each get call pulls a fresh value from both providers and passes them
 * to newInstance, which calls the constructor.
 */
package com.norteto.data.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory {
  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  public AuthRepository_Factory(Provider<LocalDataSource> localDataSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AuthRepository get() {
    // The local source goes first, matching the AuthRepository constructor's parameter order.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static AuthRepository_Factory create(Provider<LocalDataSource> localDataSourceProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider) {
    return new AuthRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static AuthRepository newInstance(LocalDataSource localDataSource,
      RemoteDataSource remoteDataSource) {
    return new AuthRepository(localDataSource, remoteDataSource);
  }
}
