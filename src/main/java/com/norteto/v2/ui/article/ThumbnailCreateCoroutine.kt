/*
 * Third upload step: requests a thumbnail for attach.s3Path at attach.s3ThumbnailPath in the
 * provider's bucket, then hands the string reply to uploadSuccessHandler or reports failure.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.AttachCreateResult

internal suspend fun thumbnailCreateCoroutine(
    fragment: ArticleWriteFragment,
    attach: AttachCreateResult.Attach,
    s3Provider: AttachCreateResult.S3Provider,
    callback: ArticleWriteFragment.UploadCallback
) = handle(
    fragment.articleRepository.createThumbnail(
        attach.s3Path,
        attach.s3ThumbnailPath,
        s3Provider.bucket
    ),
    { uploadSuccessHandler(callback, attach, it) },
    { uploadFailureHandler(callback, it) }
)
