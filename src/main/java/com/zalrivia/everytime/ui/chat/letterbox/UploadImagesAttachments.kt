/*
 * Uploads the local original file of each image in a message to the URL its attachment supplies,
 * one attachment at a time in list order. Each result is passed to UploadThumbnailBlock on success
 * or MarkUploadFailedOnError on error. Both receive the caller's isUploadSuccess reference, and
 * the success handler also receives imageNameList, so the caller reads the combined outcome from
 * that shared state afterwards.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Attachment
import com.norteto.data.core.JpegRequestBody
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun uploadImagesAttachments(
    message: MessageListItem.Message.UserMessage.MyMessage.Image,
    model: LetterBoxViewModel,
    imageNameList: MutableList<String>,
    isUploadSuccess: Ref.BooleanRef,
    attachments: List<Attachment>,
) = attachments.forEachIndexed { index, attachment ->
    val original = message.content.images[index].original
    val uploadImageResult = model.messageRepository.saveAttachToS3(
        attachment.url,
        JpegRequestBody(File(original)),
    )
    uploadImageResult.handle(
        onSuccess = UploadThumbnailBlock(
            model,
            attachment,
            imageNameList,
            message,
            index,
            isUploadSuccess,
        ),
        onError = MarkUploadFailedOnError(isUploadSuccess),
    )
}
