/*
 * Builds ArticleRepository instances from injected providers of an ArticleService and a
 * PreferencesProvider. Each get() call pulls one value from each provider and passes them to
 * newInstance, which constructs a new repository with the service first and preferences second.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.norteto.data.core.PreferencesProvider;
import com.zalrivia.everytime.data.service.ArticleService;

import javax.inject.Provider;

public final class ArticleRepository_Factory implements ScopedProvider {
    private final Provider<ArticleService> articleServiceProvider;
    private final Provider<PreferencesProvider> preferencesProvider;

    public ArticleRepository_Factory(Provider<ArticleService> articleServiceProvider, Provider<PreferencesProvider> preferencesProvider) {
        this.articleServiceProvider = articleServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ArticleRepository_Factory create(Provider<ArticleService> articleServiceProvider, Provider<PreferencesProvider> preferencesProvider) {
        return new ArticleRepository_Factory(articleServiceProvider, preferencesProvider);
    }

    public static ArticleRepository newInstance(ArticleService articleService, PreferencesProvider preferencesProvider) {
        return new ArticleRepository(articleService, preferencesProvider);
    }

    /**
     * Provider values are fetched here rather than in the constructor, so the factory can be
     * created before those dependencies are available.
     */
    @Override
    public ArticleRepository get() {
        return newInstance(articleServiceProvider.get(), preferencesProvider.get());
    }
}
