/*
 * Handles a dialog button press on the article detail screen by mode. Modes 0 and 1 open the auth
 * web view and finish the screen, and mode 2 opens it and keeps the screen. Any other mode runs
 * setNoticeArticle in the activity's lifecycle scope.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@Suppress("PropertyName", "unused", "FunctionName", "LocalVariableName")
internal class ArticleNoticeClickListener(private val activity: CPArticleDetailActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                activity.openAuthWebView()
                activity.finish()
            }
            1 -> {
                activity.openAuthWebView()
                activity.finish()
            }
            2 -> {
                activity.openAuthWebView()
            }
            else -> {
                activity.lifecycleScope.launch {
                    activity.setNoticeArticle()
                }
            }
        }
    }
}
