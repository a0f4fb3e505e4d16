/*
 * Reports a failed thumbnail step with the generic file-request error.
 */
package com.norteto.campuspick.ui.article

import res.StringResources

internal fun thumbnailFailed(callback: CPArticleWriteActivity.ImageUploadCallback) =
    callback.onError(StringResources.err_file_request_failed)
