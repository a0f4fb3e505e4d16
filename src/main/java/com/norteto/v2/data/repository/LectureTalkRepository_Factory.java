/*
 * Dagger-style provider that builds LectureTalkRepository instances from a service taken from a
 * wrapped provider; create wraps a provider, and newInstance builds a repository directly from a
 * service.
 */
package com.norteto.v2.data.repository;

import com.norteto.v2.data.service.LectureTalkService;

import provider.Provider;

public final class LectureTalkRepository_Factory implements Provider<LectureTalkRepository> {
  private final Provider<LectureTalkService> lectureTalkServiceProvider;

  public LectureTalkRepository_Factory(Provider<LectureTalkService> lectureTalkServiceProvider) {
    this.lectureTalkServiceProvider = lectureTalkServiceProvider;
  }

  @Override
  public LectureTalkRepository get() {
    // The service is requested again on every call, and each call returns a new repository.
    return newInstance(lectureTalkServiceProvider.get());
  }

  public static LectureTalkRepository_Factory create(
      Provider<LectureTalkService> lectureTalkServiceProvider) {
    return new LectureTalkRepository_Factory(lectureTalkServiceProvider);
  }

  public static LectureTalkRepository newInstance(LectureTalkService lectureTalkService) {
    return new LectureTalkRepository(lectureTalkService);
  }
}
