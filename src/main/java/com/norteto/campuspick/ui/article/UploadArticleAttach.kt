/*
 * Starts an image upload by registering the file name and byte length under boardId, then passes
 * the result on to the S3 upload, or reports the error by its message.
 */
package com.norteto.campuspick.ui.article

import com.norteto.data.core.JpegRequestBody
import com.norteto.data.core.handle

internal suspend fun CPArticleWriteActivity.uploadArticleAttach(
    newFileName: String,
    fileBody: JpegRequestBody,
    callback: CPArticleWriteActivity.ImageUploadCallback
) {
    val attachRes = communityRepository.saveArticleAttach(
        boardId, newFileName, fileBody.contentLength()
    )

    attachRes.handle(
        { uploadAttachToS3(it, fileBody, callback) },
        { reportUploadError(it, callback) }
    )
}
