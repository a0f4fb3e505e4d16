/*
 * S3 save failure path: removes the item with an attachment error.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R

internal fun attachSaveFailureHandler(callback: ArticleWriteFragment.UploadCallback, error: Throwable) {
    callback.onItemRemoved(R.string.attachment_error)
}
