package com.zalrivia.everytime.ui.article.articlelist

import android.view.View
import com.zalrivia.everytime.data.model.BoardInfo

class HeaderItemClickListener(
    private val holder: ArticleHeaderListAdapter.ArticleListViewHolder.HeaderItemAdapter.HeaderItemViewHolder,
    private val adapter: ArticleHeaderListAdapter,
) : View.OnClickListener {
    /**
     * A holder with no binding position is ignored, so a click during rebinding does nothing.
     */
    override fun onClick(view: View?) {
        holder.run {
            with(holder) { bindingPositionOrNull }
                ?.let { getItem(it) }
                ?.let {
                    // Throws if the bound item is not a HeaderArticle.
                    // The header's own click action, as the header view holder runs it.
                    adapter.viewModel.openArticleDetailById((it as BoardInfo.HeaderArticle).id)
                }
        }
    }
}
