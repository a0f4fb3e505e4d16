/*
 * Middle step of the upload chain: stores the file bytes at the s3Path the server assigned, then
 * creates the thumbnail with the same provider; an S3 failure gives the generic file-request
 * error.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.data.model.response.SaveArticleAttachResult
import com.norteto.data.core.JpegRequestBody
import com.norteto.data.core.handle

internal suspend fun CPArticleWriteActivity.uploadAttachToS3(
    saveResult: SaveArticleAttachResult,
    fileBody: JpegRequestBody,
    callback: CPArticleWriteActivity.ImageUploadCallback
) {
    val attach = saveResult.articleattach
    val s3Provider = attach.s3Provider
    val s3Res = communityRepository.saveAttachToS3(
        attach.s3Path, s3Provider, fileBody
    )

    s3Res.handle(
        { createAttachThumbnail(attach, s3Provider, callback) },
        { uploadFailed(callback) }
    )
}
