/*
 * Applies each board info value to the header views or the screen title, then sets or clears the
 * body adapter's hashtag listener depending on whether the board is searchable.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.core.view.isGone
import com.zalrivia.everytime.data.model.BoardInfo
import kotlinx.coroutines.flow.FlowCollector

internal class BoardInfoCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<BoardInfo?> {

    override suspend fun emit(value: BoardInfo?) {
        // A null value skips the view updates but still reaches the listener assignment below.
        if (value != null) {
            val name = value.board.name.value
            val parent = value.board.communityName?.value

            activity.binding.apply {
                // Without a community name the board name becomes the screen title
                if (parent.isNullOrEmpty()) {
                    viewable.isGone = true
                    activity.title = name
                } else {
                    text.text = name
                    tvFollow.text = parent
                }
            }
        }

        // A null value or an unsearchable board sets the listener to null.
        activity.articleDetailBodyAdapter.value.hashTagListener = value?.board?.let {
            if (it.isSearchable)
                SearchArticleNavigator(activity)
            else
                null
        }
    }
}
