package com.norteto.v2.ui.article

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The manage row's block item: reports the article away from the board. */
class BlockArticleClickListener(
    private val fragment: ArticleDetailFragment,
    private val holder: ArticleDetailFragment.CommentListAdapter.ArticleMenuViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = ReportArticleAction(fragment, holder))
    }
}
