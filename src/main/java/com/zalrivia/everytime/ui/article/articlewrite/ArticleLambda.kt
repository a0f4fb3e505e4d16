/*
 * Returns the "article" parcelable extra from the activity's launching intent, or null when
 * absent.
 */
package com.zalrivia.everytime.ui.article.articlewrite

class ArticleLambda(private val activity: ArticleWriteActivity) : Function0<ArticleExtra?> {
    override fun invoke(): ArticleExtra? {
        return activity.intent.getParcelableExtra("article")
    }
}
