/*
 * Builds a factory that ignores the requested class and creates the view model through the
 * activity's assisted factory, passing the article id, comment id and board info from the
 * launching intent.
 */
package com.norteto.v2.ui.article.detail

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norteto.v2.data.model.BoardInfo

class ArticleDetailActivityViewModel2(private val activity: ArticleDetailActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            activity.assistedFactory.create(
                activity.intent.getLongExtra("article_id", 0L),
                activity.intent.getLongExtra("comment_id", 0L),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed overload exists from API 33; older versions use the deprecated
                    // call with a safe cast, which yields null for any other type.
                    activity.intent.getParcelableExtra("board_info", BoardInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    activity.intent.getParcelableExtra<Parcelable>("board_info") as? BoardInfo
                }
            ) as T
    }
}
