/*
 * Builds a home repository from a home-service provider and an app-info provider. create stores
 * both. get fetches one value from each and passes them, service first, to newInstance, which
 * calls the repository constructor. newInstance can also be used directly with ready objects.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.service.HomeService;

public final class HomeRepository_Factory implements Provider {
  private final Provider<HomeService> homeServiceProvider;

  private final Provider<EverytimeAppInfo> appInfoProvider;

  public HomeRepository_Factory(Provider<HomeService> homeServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    this.homeServiceProvider = homeServiceProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static HomeRepository_Factory create(Provider<HomeService> homeServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    return new HomeRepository_Factory(homeServiceProvider, appInfoProvider);
  }

  public static HomeRepository newInstance(HomeService homeService, EverytimeAppInfo appInfo) {
    return new HomeRepository(homeService, appInfo);
  }

  @Override
  public HomeRepository get() {
    // Both providers are queried on every call, producing a new repository each time.
    return newInstance(homeServiceProvider.get(), appInfoProvider.get());
  }
}
