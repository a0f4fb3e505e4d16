package com.norteto.v2.ui.article;

/** The activity component implements this, so the host activity can be injected. */
public interface ArticleDetailActivityInjector {
    void inject(ArticleDetailActivity activity);
}
