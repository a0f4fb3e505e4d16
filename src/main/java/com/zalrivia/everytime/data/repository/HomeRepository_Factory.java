/*
 * Produces HomeRepository objects from two injected providers, one for HomeService and one for
 * EverytimeAppInfo. Neither provider is read until get() runs, which fetches both and hands them
 * to newInstance in constructor order, service then app info, yielding a new repository per call.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.zalrivia.everytime.app.EverytimeAppInfo;
import com.zalrivia.everytime.data.service.HomeService;

import javax.inject.Provider;

public final class HomeRepository_Factory implements ScopedProvider {
    private final Provider<HomeService> homeServiceProvider;
    private final Provider<EverytimeAppInfo> appInfoProvider;

    public HomeRepository_Factory(Provider<HomeService> homeServiceProvider, Provider<EverytimeAppInfo> appInfoProvider) {
        this.homeServiceProvider = homeServiceProvider;
        this.appInfoProvider = appInfoProvider;
    }

    public static HomeRepository_Factory create(Provider<HomeService> homeServiceProvider, Provider<EverytimeAppInfo> appInfoProvider) {
        return new HomeRepository_Factory(homeServiceProvider, appInfoProvider);
    }

    /**
     * Argument order must match the HomeRepository constructor.
     */
    public static HomeRepository newInstance(HomeService homeService, EverytimeAppInfo appInfo) {
        return new HomeRepository(homeService, appInfo);
    }

    @Override
    public HomeRepository get() {
        return newInstance(homeServiceProvider.get(), appInfoProvider.get());
    }
}
