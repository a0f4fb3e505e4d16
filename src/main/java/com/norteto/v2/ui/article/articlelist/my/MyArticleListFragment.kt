/*
 * Shows one of the user's own article lists on top of BaseArticleListFragment, taking its title
 * from the MyArticleType in its arguments and giving the base class an activity-scoped
 * MyArticleListViewModel.
 */
package com.norteto.v2.ui.article.articlelist.my

import androidx.fragment.app.activityViewModels
import com.norteto.v2.R
import com.norteto.v2.ui.article.articlelist.BaseArticleListViewModel

class MyArticleListFragment : BaseArticleListFragment() {

    /**
     * Read on first use, so a missing argument makes the cast throw.
     */
    private val articleType : MyArticleType by lazy {
        arguments?.getSerializable("my_article_type") as MyArticleType
    }

    override fun updateTitle() {
        val titleResId = when(articleType) {
            MyArticleType.ARTICLE -> R.string.my_article_my_article
            MyArticleType.COMMENT -> R.string.my_article_my_comment
            MyArticleType.SCRAP -> R.string.my_article_scrap
        }

        getBinding().titleText.setText(getString(titleResId))
    }

    override fun onListReady() { }

    /* viewmodel */
    private val viewModel: MyArticleListViewModel by activityViewModels()

    /**
     * Activity-scoped, so fragments of one activity share it.
     */
    override fun getViewModel(): BaseArticleListViewModel {
        return viewModel
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
