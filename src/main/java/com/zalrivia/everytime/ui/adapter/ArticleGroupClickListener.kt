/*
 * Logs a click on one article inside an article group and opens that article's detail screen when
 * its id is positive.
 */
package com.zalrivia.everytime.ui.adapter

import android.view.View
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity

class ArticleGroupClickListener(
    val adapter: HomeListAdapter,
    val articleGroupAdapter: HomeListAdapter.ArticleGroupAdapter,
    val holder: HomeListAdapter.ArticleGroupAdapter.ArticleGroupViewHolder,
    val articles: List<Sections.Section.Articlegroupset.ArticleGroup.Article>,
    val position: Int,
) : View.OnClickListener {

    /**
     * A missing key prefix is logged as an empty key, not skipped. The logged position is the
     * holder's current one, while the article is picked by the position fixed at construction.
     */
    override fun onClick(v: View?) {
        HomeListAdapter.logListItemClick(
            outer = adapter,
            key = articleGroupAdapter.keyPrefix ?: "",
            position = holder.bindingAdapterPosition
        )

        // Articles with an id of zero or below are logged but open nothing.
        if (articles[position].id > 0L) {
            ArticleDetailActivity.Launcher.start(
                context = adapter.activity,
                articleId = articles[position].id
            )
        }
    }
}
