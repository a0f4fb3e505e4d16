/*
 * Declares the method that the activity component uses to inject ArticleDetailActivity.
 */
package com.zalrivia.everytime.ui.article.detail;

public interface ArticleDetailActivityInjector {
    void inject(ArticleDetailActivity articleDetailActivity);
}
