/*
 * Builds a MoimRepository from one MoimService provider. get fetches the service and passes it to
 * newInstance, which calls the constructor.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.data.service.MoimService;

public final class MoimRepository_Factory implements Provider {
  private final Provider<MoimService> moimServiceProvider;

  public MoimRepository_Factory(Provider<MoimService> moimServiceProvider) {
    this.moimServiceProvider = moimServiceProvider;
  }

  public static MoimRepository_Factory create(Provider<MoimService> moimServiceProvider) {
    return new MoimRepository_Factory(moimServiceProvider);
  }

  public static MoimRepository newInstance(MoimService moimService) {
    return new MoimRepository(moimService);
  }

  @Override
  public MoimRepository get() {
    // The provider is queried again on each call.
    return newInstance(moimServiceProvider.get());
  }
}
