/*
 * Registered on the activity, this listener runs injection through the activity's generated
 * component the first time a context is available.
 */
package com.norteto.v2.ui.article;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class ArticleDetailActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ArticleDetailActivity activity;

    public ArticleDetailActivityContextListener(Hilt_ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before inject, so a repeated callback skips injection.
            activity.injected = true;
            ((ArticleDetailActivityInjector) activity.generatedComponent()).inject((ArticleDetailActivity) activity);
        }
    }
}
