package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.v2.data.model.Comments
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.ui.article.ArticleDetailFragment
import com.norteto.v2.ui.article.scrapArticle
import kotlinx.coroutines.launch

/**
 * The best comment's text (kind 1: the fragment, the comment) shows the comments from it; the
 * article's scrap button (kind 2: the article, the fragment) scraps the article or takes the scrap
 * back.
 */
class ViewHolderClickListener(private val kind: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (first as ArticleDetailFragment).loadNextComments((second as Comments.BestCommentItem).id - 1)
            else -> {
                val article = first as LegacyArticle
                val fragment = second as ArticleDetailFragment
                if (article.isScrapped) {
                    fragment.removeScrap(article)
                } else {
                    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.scrapArticle(article) }
                }
            }
        }
    }
}
