/*
 * Shows a list of hot articles in one of two modes, set by the HotArticleType in the launching
 * intent. HotArticleListLauncher puts the type under KEY_HOT_ARTICLE_TYPE. The activity reads it
 * lazily, passes it with the injected assisted factory to the view model factory, and picks the
 * screen title from it.
 */
package com.norteto.v2.ui.article.articlelist.hot

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.article.articlelist.BaseArticleListActivity
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HotArticleListActivity : BaseArticleListActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.HotArticleScreen

    @Inject
    internal lateinit var assistedFactory: HotArticleListViewModel.HotArticleViewModelAssistedFactory

    /**
     * Lazy, so the intent is read on first use rather than while the activity is being
     * constructed; if the extra is missing, the non-null cast throws.
     */
    private val hotArticleType by lazy {
        intent.getSerializableExtra(KEY_HOT_ARTICLE_TYPE) as HotArticleType
    }

    /**
     * The factory lambda uses assistedFactory, so injection must have run before viewModel is
     * first read.
     */
    override val viewModel: HotArticleListViewModel by viewModels {
        HotArticleViewModelFactory(assistedFactory, hotArticleType)
    }
    /**
     * The Long argument is ignored: every call returns a new fragment with no arguments.
     */
    override val childFragment: (Long) -> BaseCategoryArticleListFragment = {
        HotArticleListFragment()
    }

    override fun initViews() {
        when (hotArticleType) {
            HotArticleType.HOT -> setTitle(R.string.hot_article)
            HotArticleType.HOT_INFO -> setTitle(R.string.hot_info_article)
        }
    }

    override fun initObservers() {
    }

    object HotArticleListLauncher {
        fun start(context: Context, hotArticleType: HotArticleType) {
            val intent = Intent(context, HotArticleListActivity::class.java)
            intent.putExtra(KEY_HOT_ARTICLE_TYPE, hotArticleType)
            context.startActivity(intent)
        }
    }

    companion object {
        const val KEY_HOT_ARTICLE_TYPE = "hot_article_type"
    }
}
