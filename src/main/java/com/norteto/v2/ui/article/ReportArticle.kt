/*
 * Reports the current article with the chosen abuse reason and shows one snackbar that matches the
 * returned code.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils

internal suspend fun ArticleDetailFragment.reportArticle(abuseReason: Int) {
    val res = xmlArticleRepository.reportArticle(articleId, abuseReason)
    res.handle(onSuccess = { result ->
        when (result) {
            -1 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.article_report_not_ready, false)
            0 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.article_report_exists, false)
            1 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.report_finish, false)
            else -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.error, false)
        }
    })
}
