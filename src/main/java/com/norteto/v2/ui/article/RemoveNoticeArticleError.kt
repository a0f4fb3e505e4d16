package com.norteto.v2.ui.article

import com.norteto.v2.util.ToastHelper

fun removeNoticeArticleError(fragment: ArticleDetailFragment, e: Throwable) {
    // Every failure, whatever its cause, shows this one toast.
    ToastHelper.show(fragment.binding.root, 2131886556)
}
