/*
 * Builds a new ArticleDetailBodyAdapter on each call, giving it an ad manager from the activity's
 * factory, the activity's back-press callback and an ArticleBodyListener bound to the activity.
 */
package com.norteto.v2.ui.article.detail

class ArticleDetailBodyAdapterProvider(
    private val activity: ArticleDetailActivity
) : () -> ArticleDetailBodyAdapter {

    override fun invoke(): ArticleDetailBodyAdapter {
        return ArticleDetailBodyAdapter(
            adManager = activity.adManagerFactory.create(
                "et_article_detail",
                "YOUR_AD_UNIT_ID"
            ),
            backPressCallback = activity.backPressCallback,
            listener = ArticleBodyListener(activity)
        )
    }
}
