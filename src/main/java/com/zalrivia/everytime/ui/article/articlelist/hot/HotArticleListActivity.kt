/*
 * Hosts the hot article list for one HotArticleType read from the launching intent. start() puts
 * the type in the intent. The lazily read type then chooses the title in setupViews and feeds
 * HotArticleViewModelFactory, which builds the ViewModel through the injected assisted factory.
 * Each child fragment is a HotArticleListFragment that shares that ViewModel.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListWithToolbarCategoryActivity
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HotArticleListActivity : BaseArticleListWithToolbarCategoryActivity() {
    private val analyticsScreen: NavItem
        get() = NavItem.BoardRoute.BoardListRoute.HotBoardListRoute

    companion object {
        private const val HOT_ARTICLE_TYPE = "hot_article_type"

        fun start(context: Context, hotArticleType: HotArticleType) {
            val intent = Intent(context, HotArticleListActivity::class.java)
            intent.putExtra(HOT_ARTICLE_TYPE, hotArticleType)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first access, and a missing or wrong extra makes the cast throw, so launch this
     * screen through start().
     */
    private val hotArticleType: HotArticleType by lazy { intent.getSerializableExtra(HOT_ARTICLE_TYPE) as HotArticleType }

    @Inject
    lateinit var assistedFactory: HotArticleListViewModel.Factory
    /**
     * The factory lambda runs only when no instance is stored yet, and it needs assistedFactory to
     * be injected first.
     */
    override val viewModel: HotArticleListViewModel by viewModels {
        HotArticleViewModelFactory(assistedFactory, hotArticleType)
    }


    /**
     * The Long argument is ignored, and every call builds a new HotArticleListFragment.
     */
    override val childFragment: (Long) -> BaseCategoryArticleListFragment = {
        HotArticleListFragment()
    }

    override fun setupViews() {
        when (hotArticleType) {
            HotArticleType.HOT -> setTitle(R.string.hot_board)
            HotArticleType.HOT_INFO -> setTitle(R.string.hot_info_board)
        }
    }

    override fun setupListeners() {}

    override val screen: NavItem
        get() = analyticsScreen
}
