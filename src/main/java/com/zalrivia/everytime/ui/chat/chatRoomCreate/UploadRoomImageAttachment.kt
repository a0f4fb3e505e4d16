/*
 * Same as the profile upload, except that it passes roomImageUrl and 336 to saveAttachToS3. When
 * handle runs the lambda, setRoomImageAttachment stores the image in the holder; otherwise element
 * stays unchanged.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.repository.ChatRoomCreateRepository
import com.norteto.data.core.handle
import kotlin.jvm.internal.Ref

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun uploadRoomImageAttachment(
    chatRoomRepository: ChatRoomCreateRepository,
    roomImageUrl: String,
    attachment: Ref.ObjectRef<PrepareImage?>,
    image: PrepareImage
) {
    chatRoomRepository.saveAttachToS3(
        image.url,
        roomImageUrl,
        336
    ).handle({
        // The success callback is handle's first parameter, so it is passed positionally
        setRoomImageAttachment(attachment, image)
    })
}
