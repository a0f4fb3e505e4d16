/*
 * Uploads each image of a pending chat message to the storage URL given by its matching
 * attachment, then requests a thumbnail for it. Each success records the file name and advances
 * the message's progress, and any failed step clears the shared success flag.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.Attachment
import com.norteto.data.core.JpegRequestBody
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import java.io.File
import kotlin.jvm.internal.Ref

internal class UploadImagesAttachmentsLambda(
	private val message: MessageListItem.Message.UserMessage.MyMessage.Image,
	private val model: ChatRoomViewModel,
	private val imageNameList: MutableList<String>,
	private val isUploadSuccess: Ref.BooleanRef
) : suspend (List<Attachment>) -> Unit {

	override suspend fun invoke(attachments: List<Attachment>) {
		// Attachments are matched to images by position, so the list must not be longer than
		// message.content.images; for example, attachment 1 pairs with images[1].
		attachments.forEachIndexed { index, attachment ->
			val imagePath = message.content.images[index].original
			val requestBody = JpegRequestBody(File(imagePath))
			// The thumbnail request runs only after the upload succeeds and sends the app's
			// version name, or an empty string when that name is null.
			model.chatMessageRepository.saveAttachToS3(attachment.url, requestBody).handle(
				onSuccess = {
					val packageInfo = model.firebaseAnalyticsUtils.context.packageManager.getPackageInfo(
						model.firebaseAnalyticsUtils.context.packageName,
						0
					)
					model.chatMessageRepository.createThumbnail(
						attachment.s3Path,
						attachment.s3ThumbnailPath,
						attachment.bucket,
						packageInfo.versionName ?: ""
					).handle(
						onSuccess = {
							imageNameList.add(attachment.fileName)

							// Marks the pending message with the index of the image just uploaded
							model.pendingMessages[model.pendingMessages.indexOfFirst { it.id == message.id }] =
								message.copy(uploadProgress = index)
							model.emitScrollCommand(ScrollCommand.ScrollToLatest)
						},
						onError = {
							isUploadSuccess.element = false
						}
					)
				},
				onError = {
					isUploadSuccess.element = false
				}
			)
		}
	}
}
