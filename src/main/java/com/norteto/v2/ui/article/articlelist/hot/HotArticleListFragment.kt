/*
 * Shows the hot article list inside HotArticleListActivity and sets a fixed header text.
 * activityViewModels gives it the activity's own view model instance, so both work on the same
 * data.
 */
package com.norteto.v2.ui.article.articlelist.hot

import androidx.fragment.app.activityViewModels
import com.norteto.v2.R
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListFragment

class HotArticleListFragment : BaseCategoryArticleListFragment() {
    override val viewModel: HotArticleListViewModel by activityViewModels()

    override fun onInitialize() {
    }

    override fun updateHeader() {
        binding.textHeader.text = getString(R.string.hot_score_desc)
    }
}
