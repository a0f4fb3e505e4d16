/*
 * Turns a non-empty image picker result into one outgoing image message in the SENDING state. All
 * picked images go into a single message, identified by a new local id.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.net.Uri
import com.esafirm.imagepicker.model.Image
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import org.joda.time.DateTime

class ImagePickerResultHandler(private val activity: ChatRoomActivity) : (List<Image>) -> Unit {
    override fun invoke(result: List<Image>) {
        // An empty result, such as a cancelled pick, sends nothing and leaves the local id
        // unchanged.
        if (result.isEmpty()) return

        val urls = result.map { Uri.parse(it.path).toString() }

        activity.viewModel.run {
            // The counter is raised before use, so a batch picked while it is 4 becomes message 5.
            lastLocalMessageId += 1

            // The third argument is one less than the room's profile count, so 5 profiles give 4.
            sendImageMessage(
                MessageListItem.Message.UserMessage.MyMessage.Image(
                    lastLocalMessageId,
                    DateTime.now(),
                    room.profiles.size - 1,
                    MessageListItem.Message.UserMessage.MyMessage.State.SENDING,
                    MessageListItem.Message.UserMessage.UserMessageContent.ImageContent(
                        urls.map { com.norteto.data.chat.model.Image(it, it) }
                    ),
                )
            )
        }
    }
}
