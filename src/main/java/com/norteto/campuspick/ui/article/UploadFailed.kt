/*
 * Reports a failed S3 upload with the generic file-request error.
 */
package com.norteto.campuspick.ui.article

import res.StringResources

internal fun uploadFailed(callback: CPArticleWriteActivity.ImageUploadCallback) =
    callback.onError(StringResources.err_file_request_failed)
