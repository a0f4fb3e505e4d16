/*
 * Hosts the best-article list on the base category list screen: it sets the title, holds a
 * BestArticleListViewModel scoped to the activity, and builds a BestArticleListFragment for a
 * given category id through fragmentFactory.
 */
package com.norteto.v2.ui.article.articlelist.best

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListActivity
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BestArticleListActivity : BaseCategoryArticleListActivity() {
    override val analyticsScreen = AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.BestArticleListScreen

    /**
     * This is an activity-scoped instance, and the fragments get it through activityViewModels, so
     * they share this same object.
     */
    override val viewModel by viewModels<BestArticleListViewModel>()

    override fun initViews() {
        setTitle(R.string.article_ListTitle_best)
    }

    override fun initObservers() {}

    override val fragmentFactory: (Long) -> BaseCategoryArticleListFragment = {
        BestArticleListFragment().apply {
            arguments = bundleOf("category_id" to it)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
