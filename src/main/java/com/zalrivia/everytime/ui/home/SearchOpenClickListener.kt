/*
 * Opens the article search screen on click, starting it from the context of the stored view rather
 * than the clicked view.
 */
package com.zalrivia.everytime.ui.home

import android.content.Intent
import android.view.View
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity

internal class SearchOpenClickListener(
    private val view: View,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = view.context
        context.startActivity(Intent(context, SearchArticleListActivity::class.java))
    }
}
