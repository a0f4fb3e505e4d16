/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to ArticleSearchInjector.
 */
package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class ArticleSearchContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPArticleSearchActivity activity;

    public ArticleSearchContextListener(Hilt_CPArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPArticleSearchActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same activity instance
        // skips injection.
        if (!activity.injected) {
            activity.injected = true;
            ((ArticleSearchInjector) activity.generatedComponent()).injectArticleSearchActivity((CPArticleSearchActivity) activity);
        }
    }
}
