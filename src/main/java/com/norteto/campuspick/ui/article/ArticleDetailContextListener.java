package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class ArticleDetailContextListener implements d.b_2 {

    public final Hilt_CPArticleDetailActivity activity;

    public ArticleDetailContextListener(Hilt_CPArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        Hilt_CPArticleDetailActivity activity = this.activity;
        // The flag is set before injecting, so injection runs at most once per instance, even if
        // the call throws.
        if (!activity.injected) {
            activity.injected = true;
            ((ArticleDetailInject) activity.g()).injectArticleDetailActivity((CPArticleDetailActivity) activity);
        }
    }
}
