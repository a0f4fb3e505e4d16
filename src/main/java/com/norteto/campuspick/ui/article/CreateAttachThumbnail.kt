/*
 * Final step of the attachment upload chain: builds a thumbnail from the object at s3Path into
 * s3ThumbnailPath in the provider's bucket, then hands the attachment id to the callback or
 * reports an error.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.data.model.S3Provider
import com.norteto.campuspick.data.model.response.SaveArticleAttachResult
import com.norteto.data.core.handle

internal suspend fun CPArticleWriteActivity.createAttachThumbnail(
    attach: SaveArticleAttachResult.ArticleAttach,
    s3Provider: S3Provider,
    callback: CPArticleWriteActivity.ImageUploadCallback
) {
    val thumbRes = communityRepository.createThumbnail(
        attach.s3Path, attach.s3ThumbnailPath, s3Provider.bucket
    )
    thumbRes.handle(
        { callback.onAttachmentAdded(attach.id) },
        { thumbnailFailed(callback) }
    )
}
