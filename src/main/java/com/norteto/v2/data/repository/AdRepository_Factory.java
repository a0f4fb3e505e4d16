/*
 * Builds an ad repository from three service providers. create wraps the providers in a factory.
 * get pulls one service from each provider and passes them to newInstance, which calls the
 * repository constructor directly. Because newInstance is static, callers can also build a
 * repository from ready-made services without any provider.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.data.service.AdService;
import com.norteto.v2.data.service.NaverKeywordAdService;
import com.norteto.v2.data.service.XmlAdService;

public final class AdRepository_Factory implements Provider {
  private final Provider<AdService> adServiceProvider;

  private final Provider<XmlAdService> xmlAdServiceProvider;

  private final Provider<NaverKeywordAdService> naverKeywordAdServiceProvider;

  public AdRepository_Factory(Provider<AdService> adServiceProvider,
      Provider<XmlAdService> xmlAdServiceProvider,
      Provider<NaverKeywordAdService> naverKeywordAdServiceProvider) {
    this.adServiceProvider = adServiceProvider;
    this.xmlAdServiceProvider = xmlAdServiceProvider;
    this.naverKeywordAdServiceProvider = naverKeywordAdServiceProvider;
  }

  public static AdRepository_Factory create(Provider<AdService> adServiceProvider,
      Provider<XmlAdService> xmlAdServiceProvider,
      Provider<NaverKeywordAdService> naverKeywordAdServiceProvider) {
    return new AdRepository_Factory(adServiceProvider, xmlAdServiceProvider, naverKeywordAdServiceProvider);
  }

  public static AdRepository newInstance(AdService adService, XmlAdService xmlAdService,
      NaverKeywordAdService naverKeywordAdService) {
    return new AdRepository(adService, xmlAdService, naverKeywordAdService);
  }

  @Override
  public AdRepository get() {
    // Providers are consulted on every get call, not when the factory is built. Their order must
    // match the constructor: ad service, XML ad service, then keyword ad service.
    return newInstance(adServiceProvider.get(), xmlAdServiceProvider.get(), naverKeywordAdServiceProvider.get());
  }
}
