/*
 * Shows the user's own articles, comments or scraps, chosen by the MyArticleType in the launching
 * intent. That type selects the analytics screen, the title and the view model built through the
 * injected assisted factory. It is also copied into each child fragment's arguments. Results
 * returned from an article screen come through handleArticleResult, which may remove an item
 * before falling back to the base handling.
 */
package com.norteto.v2.ui.article.articlelist.my

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListActivity
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MyArticleListActivity : BaseCategoryArticleListActivity() {
    /**
     * Read lazily from the intent; if the extra is missing, the non-null cast throws.
     */
    private val myArticleType by lazy {
        intent.getSerializableExtra(KEY_MY_ARTICLE_TYPE) as MyArticleType
    }
    /**
     * Lazy, so the type is read when the screen is first asked for, not at construction.
     */
    override val analyticsScreen: AnalyticsScreen by lazy {
        when(myArticleType) {
            MyArticleType.ARTICLE -> AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.MyArticleScreen
            MyArticleType.COMMENT -> AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.MyCommentScreen
            MyArticleType.SCRAP -> AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.MyScrapScreen
        }
    }

    @Inject
    internal lateinit var assistedFactory: MyArticleListViewModel.MyArticleViewModelAssistedFactory

    override val viewModel: MyArticleListViewModel by viewModels {
        MyArticleViewModelFactory(assistedFactory, myArticleType)
    }
    /**
     * The Long argument is ignored; each fragment gets the list type under the same key the
     * activity's intent uses.
     */
    override val fragmentFactory: (Long) -> BaseCategoryArticleListFragment = {
        MyArticleListFragment().apply {
            arguments = bundleOf(KEY_MY_ARTICLE_TYPE to myArticleType)
        }
    }

    override fun initViews() {
        when(myArticleType) {
            MyArticleType.ARTICLE -> setTitle(R.string.my_article)
            MyArticleType.COMMENT -> setTitle(R.string.my_comment)
            MyArticleType.SCRAP -> setTitle(R.string.my_scrap)
        }
    }

    override fun initObservers() {
    }

    override fun handleArticleResult(intent: Intent) {
        // An id of 0, or no id at all, counts as missing, and the result is then ignored entirely,
        // with no base handling.
        val articleId = intent.getLongExtra("article_id", 0L).takeIf { it != 0L }
        articleId ?: return
        // A scrap cancelled on the article screen is dropped from the list right away
        if (myArticleType == MyArticleType.SCRAP && intent.getBooleanExtra("is_canceled_scrapped", false)) {
            viewModel.removeArticle(articleId)
        } else {
            // Every other case goes to the base handling, such as a cancelled scrap reported while
            // showing COMMENT or ARTICLE.
            super.handleArticleResult(intent)
        }
    }

    /**
     * Puts the type into the intent so the lazy read above can find it.
     */
    object MyArticleListLauncher {
        fun start(context: Context, myArticleType: MyArticleType) {
            val intent = Intent(context, MyArticleListActivity::class.java)
            intent.putExtra(KEY_MY_ARTICLE_TYPE, myArticleType)
            context.startActivity(intent)
        }
    }

    companion object {
        const val KEY_MY_ARTICLE_TYPE = "my_article_type"
    }
}
