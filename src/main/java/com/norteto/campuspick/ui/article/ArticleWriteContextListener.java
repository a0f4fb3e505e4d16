/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to ArticleWriteInjector.
 */
package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class ArticleWriteContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPArticleWriteActivity activity;

    public ArticleWriteContextListener(Hilt_CPArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPArticleWriteActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same activity instance
        // skips injection.
        if (!activity.injected) {
            activity.injected = true;
            ((ArticleWriteInjector) activity.generatedComponent()).injectArticleWriteActivity((CPArticleWriteActivity) activity);
        }
    }
}
