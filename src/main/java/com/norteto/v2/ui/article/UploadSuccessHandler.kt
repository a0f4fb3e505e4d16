/*
 * Final upload step: turns the thumbnail reply into the callback's success or removal.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.norteto.v2.data.model.AttachCreateResult

internal fun uploadSuccessHandler(
    callback: ArticleWriteFragment.UploadCallback,
    attach: AttachCreateResult.Attach,
    result: String
) {
    // The prefix test is case-sensitive: "success: ok" converts, "Success" does not.
    if (result.startsWith("success", false)) {
        callback.onItemConverted(attach.id)
    } else {
        callback.onItemRemoved(R.string.attachment_error)
    }
}
