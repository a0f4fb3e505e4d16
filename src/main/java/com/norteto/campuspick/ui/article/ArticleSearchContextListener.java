package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class ArticleSearchContextListener implements d.b_2 {

    public final Hilt_CPArticleSearchActivity activity;

    public ArticleSearchContextListener(Hilt_CPArticleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_CPArticleSearchActivity activity = this.activity;
        // The flag is set before injecting, so injection runs at most once per instance, even if
        // the call throws.
        if (!activity.injected) {
            activity.injected = true;
            ((ArticleSearchInject) activity.g()).injectArticleSearchActivity((CPArticleSearchActivity) activity);
        }
    }
}
