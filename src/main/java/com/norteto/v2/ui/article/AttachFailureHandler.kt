/*
 * Failure path of createArticleAttach: removes the item with an attachment error.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R

internal fun attachFailureHandler(callback: ArticleWriteFragment.UploadCallback, error: Throwable) {
    callback.onItemRemoved(R.string.attachment_error)
}
