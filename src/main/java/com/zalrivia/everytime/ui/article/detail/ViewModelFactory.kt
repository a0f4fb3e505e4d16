/*
 * Creates the article detail view model from the activity's intent extras via
 * activity.viewModelFactory.
 */
package com.zalrivia.everytime.ui.article.detail

import android.os.Build
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalrivia.everytime.data.model.BoardInfo

/**
 * 인텐트로 받은 게시글·댓글 id와 게시판 정보로 [ArticleDetailViewModel]을 만든다.
 */
class ViewModelFactory(private val activity: ArticleDetailActivity): ViewModelProvider.Factory {
    /**
     * Absent ids become 0L. API 33+ reads board_info with the typed getter; below, the safe cast
     * turns missing or non-BoardInfo values into null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = activity.viewModelFactory.create(
        activity.intent.getLongExtra("article_id", 0L),
        activity.intent.getLongExtra("comment_id", 0L),
        if (Build.VERSION.SDK_INT >= 33) activity.intent.getParcelableExtra("board_info", BoardInfo::class.java)
        else activity.intent.getParcelableExtra<Parcelable>("board_info") as? BoardInfo
    ) as T
}
