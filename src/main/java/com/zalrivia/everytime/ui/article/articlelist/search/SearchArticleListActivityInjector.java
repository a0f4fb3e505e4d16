/*
 * Declares the method that the activity component uses to inject SearchArticleListActivity.
 */
package com.zalrivia.everytime.ui.article.articlelist.search;

public interface SearchArticleListActivityInjector {
    void inject(SearchArticleListActivity searchArticleListActivity);
}
