package com.zalrivia.everytime.ui.article.articlelist.search;

import android.content.Context;

public final class SearchArticleListActivityContextListener implements d.b_2 {
    public final Hilt_SearchArticleListActivity activity;

    public SearchArticleListActivityContextListener(Hilt_SearchArticleListActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when the activity gets a context. Because of the injected flag, later calls skip
     * injection, so members are set only once.
     */
    @Override
    public final void a(Context context) {
        Hilt_SearchArticleListActivity hiltActivity = activity;
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((SearchArticleListActivityInjector) hiltActivity.g()).inject((SearchArticleListActivity) hiltActivity);
        }
    }
}
