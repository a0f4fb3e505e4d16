/*
 * Shows a snackbar on the fragment's root view when notice removal fails; the error is ignored.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils

fun removeNoticeArticleError(fragment: ArticleDetailFragment, e: Throwable) {
    SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, R.string.article_detail_notice_remove_failed, false)
}
