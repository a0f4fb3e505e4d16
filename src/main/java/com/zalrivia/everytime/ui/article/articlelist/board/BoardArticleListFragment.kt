/*
 * Shows a board's article list, reading its view model from the host activity and setting the
 * empty-list message from the board the view model emits.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListViewModel
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import com.zalrivia.shared.ui.util.collectOnlySuccess
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.zalrivia.everytime.R

@AndroidEntryPoint
class BoardArticleListFragment :
    Hilt_BoardArticleListFragment() {

    /**
     * Scoped to the activity, so fragments in the same activity share this one instance and its
     * board state.
     */
    override val viewModel: BoardArticleListViewModel by activityViewModels()

    override fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view lifecycle reaches CREATED and is cancelled when the
            // view is destroyed, so a recreated view collects again and gets its text set anew.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectOnlySuccess(viewModel.boardFlow) {
                    // Board id 1 uses its own empty-list message
                    binding.emptyText.text =
                        getString(
                            if (it.id == 1L) R.string.no_articles
                            else R.string.no_articles_board
                        )
                }
            }
        }
    }

    override fun initViews() {
    }

    companion object {
        const val defaultCategory = 0
    }
}
