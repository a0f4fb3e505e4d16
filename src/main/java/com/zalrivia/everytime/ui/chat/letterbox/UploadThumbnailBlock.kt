/*
 * Runs after an image attachment is uploaded: it asks the message repository to build a thumbnail
 * from the attachment's storage path into its thumbnail path in the same bucket. Success passes to
 * RecordUploadedImage, which updates the name list and the pending message; failure passes to
 * MarkUploadFailed, which clears the shared success flag.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Attachment
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlin.jvm.internal.Ref

/**
 * imageNameList and isUploadSuccess are changed in place, so the caller's own references see each
 * result.
 */
internal class UploadThumbnailBlock(
    private val viewModel: LetterBoxViewModel,
    private val attachment: Attachment,
    private val imageNameList: MutableList<String>,
    private val message: MessageListItem.Message.UserMessage.MyMessage.Image,
    private val index: Int,
    private val isUploadSuccess: Ref.BooleanRef,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        // Ask the server to build a thumbnail for the uploaded image, sending the app's version name (empty when the
        // package declares none, as the chat room sends it)
        viewModel.messageRepository.createThumbnail(
            srcKey = attachment.s3Path,
            dstKey = attachment.s3ThumbnailPath,
            bucket = attachment.bucket,
            appVersion = viewModel.firebaseAnalyticsUtils.context
                .packageManager
                .getPackageInfo(
                    viewModel.firebaseAnalyticsUtils.context.packageName,
                    0,
                ).versionName ?: "",
        ).handle(
            onSuccess = RecordUploadedImage(
                imageNameList = imageNameList,
                attachment = attachment,
                viewModel = viewModel,
                message = message,
                index = index,
            ),
            onError = MarkUploadFailed(
                isUploadSuccess = isUploadSuccess,
            ),
        )
    }
}
