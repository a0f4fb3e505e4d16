/*
 * Builds a new ImageAdapter bound to the given activity every time it is invoked, as a no-argument
 * function.
 */
package com.zalrivia.everytime.ui.article.articlewrite

class AdapterLambda(private val activity: ArticleWriteActivity) : Function0<ArticleWriteActivity.ImageAdapter> {
    override fun invoke(): ArticleWriteActivity.ImageAdapter {
        return ArticleWriteActivity.ImageAdapter(activity)
    }
}
