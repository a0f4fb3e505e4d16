/*
 * Dagger factory that builds an AdRepository from three service providers. create only stores the
 * providers. Each get call asks each provider for an instance and hands them to newInstance, so
 * whether services are shared across repositories depends on how the providers are scoped.
 * newInstance can also be called directly with ready-made services.
 */
package com.norteto.data.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdRepository_Factory implements Factory {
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

  @Override
  public AdRepository get() {
    // The providers are read in constructor-parameter order: the general ad service, then the XML
    // one, then the keyword one. Swapping them would not compile, because each has a distinct
    // type.
    return newInstance(adServiceProvider.get(), xmlAdServiceProvider.get(), naverKeywordAdServiceProvider.get());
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
}
