/*
 * Handles a dialog button on the detail screen. Kind 0 reports the article with no abuse reason
 * given, and any other kind scraps it. Both run as coroutines in the view model's scope.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReportOrScrapListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { reportArticle(viewModel, null) }
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.scrapArticle() }
            }
        }
    }
}
