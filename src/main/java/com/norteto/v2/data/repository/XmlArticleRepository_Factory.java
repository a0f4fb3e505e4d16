/*
 * Builds an XML article repository from an XML article-service provider and an attachment-service
 * provider. create stores them. get fetches both and passes them to newInstance, which calls the
 * repository constructor. newInstance also accepts ready services directly.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.shared.data.service.AttachService;
import com.norteto.v2.data.service.XmlArticleService;

public final class XmlArticleRepository_Factory implements Provider {
  /**
   * Despite its name, this provider supplies the XML article service.
   */
  private final Provider<XmlArticleService> articleServiceProvider;

  private final Provider<AttachService> attachServiceProvider;

  public XmlArticleRepository_Factory(Provider<XmlArticleService> articleServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    this.articleServiceProvider = articleServiceProvider;
    this.attachServiceProvider = attachServiceProvider;
  }

  public static XmlArticleRepository_Factory create(
      Provider<XmlArticleService> articleServiceProvider,
      Provider<AttachService> attachServiceProvider) {
    return new XmlArticleRepository_Factory(articleServiceProvider, attachServiceProvider);
  }

  public static XmlArticleRepository newInstance(XmlArticleService articleService,
      AttachService attachService) {
    return new XmlArticleRepository(articleService, attachService);
  }

  @Override
  public XmlArticleRepository get() {
    // Both providers are queried on each call, and the article service is passed before the
    // attachment service, matching the constructor.
    return newInstance(articleServiceProvider.get(), attachServiceProvider.get());
  }
}
