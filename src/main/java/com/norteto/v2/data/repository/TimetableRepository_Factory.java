/*
 * Builds a timetable repository from a timetable-service provider and an app-info provider. get
 * fetches one value from each and passes them to newInstance, which calls the constructor. create
 * and the public constructor only keep the providers for later get calls.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.service.TimetableService;

public final class TimetableRepository_Factory implements Provider {
  private final Provider<TimetableService> timetableServiceProvider;

  private final Provider<EverytimeAppInfo> appInfoProvider;

  public TimetableRepository_Factory(Provider<TimetableService> timetableServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    this.timetableServiceProvider = timetableServiceProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static TimetableRepository_Factory create(
      Provider<TimetableService> timetableServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    return new TimetableRepository_Factory(timetableServiceProvider, appInfoProvider);
  }

  public static TimetableRepository newInstance(TimetableService timetableService,
      EverytimeAppInfo appInfo) {
    return new TimetableRepository(timetableService, appInfo);
  }

  @Override
  public TimetableRepository get() {
    // The providers are queried each time, so every call yields a separately constructed
    // repository.
    return newInstance(timetableServiceProvider.get(), appInfoProvider.get());
  }
}
