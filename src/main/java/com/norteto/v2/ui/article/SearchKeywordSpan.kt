package com.norteto.v2.ui.article

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.util.HashTagSpan

/** A hashtag in an article of a searchable board: a tap searches the board for it. */
class SearchKeywordSpan(keyword: String, context: Context, val fragment: ArticleDetailFragment) : HashTagSpan(context, keyword) {
    override fun onHashTagClick(view: View, hashTag: String) {
        fragment.startActivity(
            Intent(context, SearchArticleListActivity::class.java)
                .putExtra("search_keyword", hashTag)
                .putExtra("search_board_id", fragment.moimInfo?.id?.toLong() ?: -1L)
                .putExtra("search_board_name", fragment.moimInfo?.name)
        )
    }
}
