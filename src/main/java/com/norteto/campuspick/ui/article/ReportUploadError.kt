package com.norteto.campuspick.ui.article

import res.StringResources

// Maps the server's error message to a user-facing string resource.
internal fun reportUploadError(
    e: Throwable,
    callback: CPArticleWriteActivity.ImageUploadCallback
) = when (e.message) {
    "too_big_image_file" ->
        callback.onError(StringResources.cp_err_too_big_image_file)
    "not_image_file" ->
        callback.onError(StringResources.cp_err_not_image_file)
    "not_found_board" ->
        callback.onError(StringResources.cp_err_not_found_board)
    else ->
        callback.onError(StringResources.cp_err_file_request_failed)
}
