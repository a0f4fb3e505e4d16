package com.norteto.v2.ui.article

import com.zalrivia.everytime.util.SnackbarUtils

fun removeNoticeArticleError(fragment: ArticleDetailFragment, e: Throwable) {
    // Every failure, whatever its cause, shows this one toast.
    SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, 2131886556, false)
}
