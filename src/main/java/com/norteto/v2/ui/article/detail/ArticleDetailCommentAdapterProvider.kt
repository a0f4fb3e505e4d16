/*
 * Each call creates a new CheckedChangeListener that shares the activity's back-press callback and
 * sends comment actions to a CommentActionListener.
 */
package com.norteto.v2.ui.article.detail

class ArticleDetailCommentAdapterProvider(
    private val activity: ArticleDetailActivity
) : () -> CheckedChangeListener {

    override fun invoke(): CheckedChangeListener {
        return CheckedChangeListener(
            backPressCallback = activity.backPressCallback,
            callback = CommentActionListener(activity)
        )
    }
}
