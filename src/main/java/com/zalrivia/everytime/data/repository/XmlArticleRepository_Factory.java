/*
 * Builds XmlArticleRepository instances from providers of an XmlArticleService and an
 * AttachService. Each get() call resolves both providers and hands the values to newInstance,
 * which constructs a new repository with the article service first.
 */
package com.zalrivia.everytime.data.repository;

import app.provider.ScopedProvider;

import com.norteto.data.core.service.AttachService;
import com.zalrivia.everytime.data.service.XmlArticleService;

import javax.inject.Provider;

public final class XmlArticleRepository_Factory implements ScopedProvider {
    /**
     * This provider yields the XML article service, not ArticleService.
     */
    private final Provider<XmlArticleService> articleServiceProvider;
    private final Provider<AttachService> attachServiceProvider;

    public XmlArticleRepository_Factory(Provider<XmlArticleService> articleServiceProvider, Provider<AttachService> attachServiceProvider) {
        this.articleServiceProvider = articleServiceProvider;
        this.attachServiceProvider = attachServiceProvider;
    }

    public static XmlArticleRepository_Factory create(Provider<XmlArticleService> articleServiceProvider, Provider<AttachService> attachServiceProvider) {
        return new XmlArticleRepository_Factory(articleServiceProvider, attachServiceProvider);
    }

    /**
     * Usable without providers when both services are already available.
     */
    public static XmlArticleRepository newInstance(XmlArticleService articleService, AttachService attachService) {
        return new XmlArticleRepository(articleService, attachService);
    }

    @Override
    public XmlArticleRepository get() {
        return newInstance(articleServiceProvider.get(), attachServiceProvider.get());
    }
}
