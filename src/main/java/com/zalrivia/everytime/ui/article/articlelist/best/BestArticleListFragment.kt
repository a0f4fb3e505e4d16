/*
 * Page of best articles for one category. It takes the activity-scoped view model, so every page
 * shares the activity's state.
 */
package com.zalrivia.everytime.ui.article.articlelist.best

import androidx.fragment.app.activityViewModels
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import app.res2.StringResources

@AndroidEntryPoint
class BestArticleListFragment : Hilt_BestArticleListFragment() {

    override val viewModel: BestArticleListViewModel by activityViewModels()

    override fun initViews() { }

    override fun initObservers() = with(binding) {
        // Only the empty-list text is set here.
        emptyText.text = getString(StringResources.no_articles)
    }

}
