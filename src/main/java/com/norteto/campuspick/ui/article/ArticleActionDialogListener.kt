/*
 * Dialog button handler for the article detail screen that either closes the screen or removes the
 * article, chosen by the action code.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ArticleActionDialogListener(
    private val activity: CPArticleDetailActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> activity.finish()
            else -> {
                // Launched in the activity's lifecycle scope, so the removal is cancelled if the
                // activity is destroyed first.
                activity.lifecycleScope.launch {
                    activity.removeArticle()
                }
            }
        }
    }
}
