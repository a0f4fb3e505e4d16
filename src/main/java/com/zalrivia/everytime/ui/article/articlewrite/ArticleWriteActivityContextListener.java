/*
 * Injects the owning write activity the first time its context becomes available, and sets the
 * injected flag first so repeats do nothing.
 */
package com.zalrivia.everytime.ui.article.articlewrite;

import android.content.Context;

public final class ArticleWriteActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ArticleWriteActivity activity;

    public ArticleWriteActivityContextListener(Hilt_ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ArticleWriteActivity hiltActivity = activity;
        // The cast requires the activity's component to implement ArticleWriteActivityInjector.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((ArticleWriteActivityInjector) hiltActivity.generatedComponent()).inject((ArticleWriteActivity) hiltActivity);
        }
    }
}
