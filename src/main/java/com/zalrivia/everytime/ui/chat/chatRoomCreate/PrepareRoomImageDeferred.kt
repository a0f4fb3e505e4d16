/*
 * Room-image twin of the profile flow: prepareRoomImage(null) yields a PrepareImage, and the
 * lambda given to handle passes it to uploadRoomImageAttachment together with roomImageUrl and the
 * same holder.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.repository.ChatRoomCreateRepository
import com.norteto.data.core.handle
import kotlin.jvm.internal.Ref

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun prepareRoomImageDeferred(
    chatRoomRepository: ChatRoomCreateRepository,
    roomImageUrl: String,
    attachment: Ref.ObjectRef<PrepareImage?>
) {
    chatRoomRepository.prepareRoomImage(null)
        .handle({
            uploadRoomImageAttachment(chatRoomRepository, roomImageUrl, attachment, it)
        })
}
