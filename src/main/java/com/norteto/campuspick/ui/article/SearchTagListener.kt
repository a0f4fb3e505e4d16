/*
 * Opens the article search screen for a tapped body tag, scoped to the activity's current board.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter

class SearchTagListener internal constructor(private val activity: CPArticleDetailActivity) : ArticleDetailAdapter.OnBodyClickListener {
    override fun onBodyClick(tag: String?) {
        CPArticleSearchActivity.start(activity, activity.board, tag)
    }
}
