/*
 * Success callback for one image upload: it records the attachment's file name, marks the matching
 * pending message with the image's index, then asks the view model to scroll to the newest
 * message.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Attachment
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand

internal class RecordUploadedImage(
    private val imageNameList: MutableList<String>,
    private val attachment: Attachment,
    private val viewModel: LetterBoxViewModel,
    private val message: MessageListItem.Message.UserMessage.MyMessage.Image,
    private val index: Int,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        imageNameList.add(attachment.fileName)

        // Replace the pending message with a copy that records the uploaded image's index
        viewModel.pendingMyMessages[viewModel.pendingMyMessages.indexOfFirst { it.id == message.id }] =
            message.copy(
                uploadProgress = index,
            )

        viewModel.emitScrollCommand(
            command = ScrollCommand.ScrollToLatest,
        )
    }
}
