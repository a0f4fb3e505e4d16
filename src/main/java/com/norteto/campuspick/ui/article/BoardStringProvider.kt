/*
 * Returns the launching intent's "board" string extra, or null when it is absent.
 */
package com.norteto.campuspick.ui.article

class BoardStringProvider(private val activity: CPArticleDetailActivity) : () -> String? {
    override fun invoke(): String? = activity.intent.getStringExtra("board")
}
