/*
 * Child list fragment for the hot article screen: it reuses the activity's ViewModel and only sets
 * the empty-list message.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot

import androidx.fragment.app.activityViewModels
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HotArticleListFragment : Hilt_HotArticleListFragment() {

    /**
     * Returns the instance the activity's viewModel property holds, shared through the activity's
     * ViewModelStore.
     */
    override val viewModel: HotArticleListViewModel by activityViewModels()

    override fun initViews() {}

    override fun initObservers() {
        binding.emptyText.text = getString(R.string.no_articles)
    }

}
