package com.zalrivia.everytime.ui.article.articlelist.hot

import androidx.fragment.app.activityViewModels
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HotArticleListFragment : Hilt_HotArticleListFragment() {

    /**
     * Takes the activity's instance, which the activity built with the hot article type. This
     * fragment never creates its own.
     */
    private val viewModel: HotArticleListViewModel by activityViewModels()
    override fun getViewModel(): BaseArticleListViewModel {
        return viewModel
    }

    override fun setupListeners() {}

    override fun showEmptyState() {
        binding.emptyText.text = getString(R.string.no_articles)
    }

}
