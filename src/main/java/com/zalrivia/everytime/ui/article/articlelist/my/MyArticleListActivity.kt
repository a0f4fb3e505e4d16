/*
 * Shows the user's own posts, commented posts or scraps, chosen by a MyArticleType passed under
 * "my_article_type" in the launching intent. The type is read once, lazily, and then sets the
 * title, the analytics screen, the view model built through the injected assisted factory, and the
 * child fragment's arguments. The fragment reads the same key and shares this activity's view
 * model. Returned intents can remove an unscrapped item directly instead of using the base
 * handling.
 */
package com.zalrivia.everytime.ui.article.articlelist.my

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import res.R

@AndroidEntryPoint
class MyArticleListActivity : Hilt_MyArticleListActivity() {

    companion object {
        /**
         * Compared as a Long with the "article_id" extra, whose default is also 0, so a missing id
         * and this value are treated alike.
         */
        private const val NO_ID = 0
    }

    object Starter {
        /**
         * Every later read of the type depends on this extra; launching the activity without it
         * makes the first lazy read fail on the cast.
         */
        fun start(context: Context, myArticleType: MyArticleType) {
            val intent = Intent(context, MyArticleListActivity::class.java)
            intent.putExtra("my_article_type", myArticleType)
            context.startActivity(intent)
        }
    }

    /**
     * Filled in by Hilt; the view model delegate below uses it only on first access.
     */
    @Inject
    lateinit var assistedFactory: MyArticleListViewModel.Factory

    private val myArticleType by lazy {
        intent.getSerializableExtra("my_article_type") as MyArticleType
    }

    private val analyticsScreen by lazy {
        when (getArticleType()) {
            MyArticleType.ARTICLE -> NavItem.BoardRoute.BoardListRoute.MyPostListRoute
            MyArticleType.COMMENT -> NavItem.BoardRoute.BoardListRoute.ReplyPostListRoute
            MyArticleType.SCRAP -> NavItem.BoardRoute.BoardListRoute.ScrapListRoute
        }
    }
    /**
     * The type is passed through the custom factory, so the view model is created already bound to
     * one list kind.
     */
    override val viewModel: MyArticleListViewModel by viewModels {
        MyArticleListViewModelFactory(assistedFactory, getArticleType())
    }
    /**
     * The Long argument is ignored; each fragment is configured only by the article type.
     */
    override val childFragment: (Long) -> BaseCategoryArticleListFragment = {
        MyArticleListFragment().apply {
            arguments = bundleOf("my_article_type" to getArticleType())
        }
    }

    /**
     * Example: in SCRAP mode with article_id 42 and is_canceled_scrapped true, article 42 is
     * deleted from the list; in other modes the base handles it; with no id, nothing at all
     * happens.
     */
    override fun handleActivityResult(intent: Intent) {
        intent.getLongExtra("article_id", 0L).takeIf { it != NO_ID.toLong() }?.let { articleId ->
            if (getArticleType() == MyArticleType.SCRAP && intent.getBooleanExtra("is_canceled_scrapped", false))
                viewModel.deleteArticle(articleId)
            else
                super.handleActivityResult(intent)
        }
    }

    override val screen: NavItem get() = analyticsScreen

    fun getArticleType(): MyArticleType = myArticleType

    /**
     * The when covers every enum value, so each type gets its own title.
     */
    override fun setupViews() {
        when (getArticleType()) {
            MyArticleType.ARTICLE -> setTitle(R.string.my_articles)
            MyArticleType.COMMENT -> setTitle(R.string.my_comments)
            MyArticleType.SCRAP -> setTitle(R.string.my_scrap)
        }
    }

    override fun setupListeners() {
    }
}
