/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to ArticleDetailInjector.
 */
package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class ArticleDetailContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPArticleDetailActivity activity;

    public ArticleDetailContextListener(Hilt_CPArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPArticleDetailActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same activity instance
        // skips injection.
        if (!activity.injected) {
            activity.injected = true;
            ((ArticleDetailInjector) activity.generatedComponent()).injectArticleDetailActivity((CPArticleDetailActivity) activity);
        }
    }
}
