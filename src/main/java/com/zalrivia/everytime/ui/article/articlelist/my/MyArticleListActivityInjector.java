/*
 * Declares the method that the activity component uses to inject MyArticleListActivity.
 */
package com.zalrivia.everytime.ui.article.articlelist.my;

public interface MyArticleListActivityInjector {
    void inject(MyArticleListActivity myArticleListActivity);
}
