/*
 * Injects the owning detail activity the first time its context becomes available. It marks the
 * activity injected first so later callbacks return at once.
 */
package com.zalrivia.everytime.ui.article.detail;

import android.content.Context;

public final class ArticleDetailActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ArticleDetailActivity activity;

    public ArticleDetailActivityContextListener(Hilt_ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ArticleDetailActivity hiltActivity = activity;
        // The cast requires the activity's component to implement ArticleDetailActivityInjector.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((ArticleDetailActivityInjector) hiltActivity.generatedComponent()).inject((ArticleDetailActivity) hiltActivity);
        }
    }
}
