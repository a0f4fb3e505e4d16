/*
 * Dagger factory that creates a HomeRepository from a HomeService provider; each get call asks the
 * provider for a service and constructs a new repository, caching nothing.
 */
package com.norteto.campuspick.data.repository;

import dagger.internal.Factory;

import com.norteto.campuspick.data.service.HomeService;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory {
  private final Provider<HomeService> homeServiceProvider;

  public HomeRepository_Factory(Provider<HomeService> homeServiceProvider) {
    this.homeServiceProvider = homeServiceProvider;
  }

  public static HomeRepository_Factory create(Provider<HomeService> homeServiceProvider) {
    return new HomeRepository_Factory(homeServiceProvider);
  }

  public static HomeRepository newInstance(HomeService homeService) {
    return new HomeRepository(homeService);
  }

  @Override
  public HomeRepository get() {
    // The provider is consulted only here, not when the factory is built.
    return newInstance(homeServiceProvider.get());
  }
}
