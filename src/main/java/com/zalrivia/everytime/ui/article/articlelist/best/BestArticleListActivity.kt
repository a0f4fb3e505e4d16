/*
 * Screen for the best-article board, built on the category list base. It supplies its nav route
 * and a view model that its fragments share. It also supplies a factory that creates one fragment
 * for each category id.
 */
package com.zalrivia.everytime.ui.article.articlelist.best

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import app.res2.StringResources

@AndroidEntryPoint
class BestArticleListActivity : Hilt_BestArticleListActivity() {

    companion object {
        internal const val DEFAULT_INDEX = 0
    }

    override val screen: NavItem = NavItem.BoardRoute.BoardListRoute.BestBoardListRoute

    override val viewModel: BestArticleListViewModel by viewModels()

    override val childFragment: (Long) -> BaseCategoryArticleListFragment = { categoryId ->
        BestArticleListFragment().apply {
            // Each fragment receives its category id under the category_id argument key.
            arguments = bundleOf("category_id" to categoryId)
        }
    }

    override fun setupViews() {
        setTitle(StringResources.best_board)
    }

    override fun setupListeners() { }
}
