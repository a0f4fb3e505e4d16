/*
 * Builds a fresh JoinLetterBoxManager through the activity's factory on every call, passing the
 * activity, its support fragment manager and an ArticleDetailJoinLetterBoxAction bound to it.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxManager

internal class JoinLetterBoxManagerProvider(private val activity: ArticleDetailActivity) :
    () -> JoinLetterBoxManager {

    override fun invoke(): JoinLetterBoxManager {
        return activity.joinLetterBoxManagerFactory.create(
            activity,
            activity.supportFragmentManager,
            ArticleDetailJoinLetterBoxAction(activity),
        )
    }
}
