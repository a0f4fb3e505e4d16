/*
 * Handles a dialog button on the detail screen. Kind 0 closes the activity, and any other kind
 * starts deleting the article in the view model's scope.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ArticleDeleteListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                val viewModel = activity.viewModel
                // The launch returns at once, so the click handler does not wait for the deletion.
                viewModel.viewModelScope.launch { viewModel.deleteArticle() }
            }
        }
    }
}
