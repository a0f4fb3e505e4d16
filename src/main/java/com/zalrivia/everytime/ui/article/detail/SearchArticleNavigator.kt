/*
 * Opens the article search list with the received text, passed under the search_keyword extra, as
 * the keyword to search for.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.Intent
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity

class SearchArticleNavigator(val activity: ArticleDetailActivity) : ArticleDetailCallback {
    override fun onResult(text: String) {
        val intent = Intent(activity, SearchArticleListActivity::class.java)
        intent.putExtra("search_keyword", text)
        activity.startActivity(intent)
    }
}
