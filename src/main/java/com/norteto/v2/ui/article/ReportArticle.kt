package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.util.ToastHelper

internal suspend fun ArticleDetailFragment.reportArticle(abuseReason: Int) {
    val res = xmlArticleRepository.reportArticle(articleId, abuseReason)
    // Codes -1, 0 and 1 get their own messages; every other code falls back to the generic error.
    res.handle(onSuccess = { result ->
        when (result) {
            -1 -> ToastHelper.show(binding.root, R.string.article_report_not_ready)
            0 -> ToastHelper.show(binding.root, R.string.article_report_exists)
            1 -> ToastHelper.show(binding.root, R.string.report_finish)
            else -> ToastHelper.show(binding.root, R.string.error)
        }
    })
}
