/*
 * Shows one best-list category and sets the best-list header text; it takes the activity's
 * BestArticleListViewModel rather than its own, so it works on the same instance.
 */
package com.norteto.v2.ui.article.articlelist.best

import androidx.fragment.app.activityViewModels
import com.norteto.v2.R
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BestArticleListFragment() : BaseCategoryArticleListFragment() {
    override val viewModel by activityViewModels<BestArticleListViewModel>()

    override fun initViews() {}

    override fun setupTitle() {
        binding.textTitle.text = getString(R.string.article_BestList_header)
    }
}
