/*
 * Injects the owning search activity the first time its context becomes available. It flips the
 * injected flag first so that later callbacks skip the work.
 */
package com.zalrivia.everytime.ui.article.articlelist.search;

import android.content.Context;

public final class SearchArticleListActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_SearchArticleListActivity activity;

    public SearchArticleListActivityContextListener(Hilt_SearchArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SearchArticleListActivity hiltActivity = activity;
        // The component returned by generatedComponent() must implement
        // SearchArticleListActivityInjector, or the cast fails.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((SearchArticleListActivityInjector) hiltActivity.generatedComponent()).inject((SearchArticleListActivity) hiltActivity);
        }
    }
}
