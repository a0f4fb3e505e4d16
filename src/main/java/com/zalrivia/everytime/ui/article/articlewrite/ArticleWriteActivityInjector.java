/*
 * Declares the method that the activity component uses to inject ArticleWriteActivity.
 */
package com.zalrivia.everytime.ui.article.articlewrite;

public interface ArticleWriteActivityInjector {
    void inject(ArticleWriteActivity articleWriteActivity);
}
