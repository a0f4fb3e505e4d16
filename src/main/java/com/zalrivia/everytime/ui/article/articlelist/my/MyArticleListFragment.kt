/*
 * Shows one kind of personal article list inside MyArticleListActivity, reusing the activity's
 * view model and only choosing the empty-state message.
 */
package com.zalrivia.everytime.ui.article.articlelist.my

import androidx.fragment.app.activityViewModels
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import dagger.hilt.android.AndroidEntryPoint
import res.R

@AndroidEntryPoint
class MyArticleListFragment : Hilt_MyArticleListFragment() {

    private val articleType by lazy {
        // Set by the activity's childFragment lambda; missing arguments make this cast fail.
        arguments?.getSerializable("my_article_type") as MyArticleType
    }

    // Shared with the hosting activity so both use the same view model instance.
    override val viewModel: MyArticleListViewModel by activityViewModels()

    override fun initViews() {}
    /**
     * The message is set once here and is not updated afterwards.
     */
    override fun initObservers() = with(binding) {
        emptyText.text = getString(when (articleType) {
            MyArticleType.ARTICLE -> R.string.no_articles_myarticles
            MyArticleType.COMMENT -> R.string.no_articles_mycomments
            MyArticleType.SCRAP -> R.string.no_articles_myscrap
        })
    }
}
