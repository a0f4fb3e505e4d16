/*
 * Deletes a comment when a dialog button is tapped, for either of two detail screens picked by
 * action. Both paths launch a coroutine, so onClick returns before the deletion finishes.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import kotlinx.coroutines.launch

// action 0 serves CPArticleDetailActivity, any other value ArticleDetailActivity
class RemoveCommentClickListener(
    private val activity: AppCompatActivity,
    private val commentId: Long,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val articleActivity = activity as CPArticleDetailActivity
                // The removal runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed first.
                articleActivity.lifecycleScope.launch {
                    articleActivity.removeComment(commentId)
                }
            }
            else -> {
                // This cast throws when action is nonzero but activity is not an
                // ArticleDetailActivity.
                val detailActivity = activity as ArticleDetailActivity
                // viewModelScope keeps the delete alive until the view model is cleared. The
                // qualified this selects the listener's commentId.
                detailActivity.viewModel.run { viewModelScope.launch { xmlArticleRepository.deleteComment(this@RemoveCommentClickListener.commentId) } }
            }
        }
    }
}
