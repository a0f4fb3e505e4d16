/*
 * Builds an article repository from an article-service provider and an app-info provider. get
 * fetches both and hands them to newInstance, which calls the constructor. create and the public
 * constructor only store the providers.
 */
package com.norteto.v2.data.repository;

import inject.Provider;

import com.norteto.v2.app.EverytimeAppInfo;
import com.norteto.v2.data.service.ArticleService;

public final class ArticleRepository_Factory implements Provider {
  private final Provider<ArticleService> articleServiceProvider;

  private final Provider<EverytimeAppInfo> appInfoProvider;

  public ArticleRepository_Factory(Provider<ArticleService> articleServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    this.articleServiceProvider = articleServiceProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static ArticleRepository_Factory create(Provider<ArticleService> articleServiceProvider,
      Provider<EverytimeAppInfo> appInfoProvider) {
    return new ArticleRepository_Factory(articleServiceProvider, appInfoProvider);
  }

  public static ArticleRepository newInstance(ArticleService articleService,
      EverytimeAppInfo appInfo) {
    return new ArticleRepository(articleService, appInfo);
  }

  @Override
  public ArticleRepository get() {
    // Each call queries both providers again and returns a new repository.
    return newInstance(articleServiceProvider.get(), appInfoProvider.get());
  }
}
