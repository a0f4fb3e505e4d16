package com.norteto.v2.ui.article;

/** The fragment component implements this, so the article screen can be injected. */
public interface ArticleDetailFragmentInjector {
    void inject(ArticleDetailFragment fragment);
}
