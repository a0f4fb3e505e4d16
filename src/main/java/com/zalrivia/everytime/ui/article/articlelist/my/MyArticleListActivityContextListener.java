/*
 * Injects the owning activity the first time its context becomes available, and marks it injected
 * before the call so later callbacks do nothing.
 */
package com.zalrivia.everytime.ui.article.articlelist.my;

import android.content.Context;

public final class MyArticleListActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_MyArticleListActivity activity;

    public MyArticleListActivityContextListener(Hilt_MyArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_MyArticleListActivity hiltActivity = activity;
        // The cast to MyArticleListActivityInjector requires the activity's component to implement
        // that interface.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((MyArticleListActivityInjector) hiltActivity.generatedComponent()).inject((MyArticleListActivity) hiltActivity);
        }
    }
}
