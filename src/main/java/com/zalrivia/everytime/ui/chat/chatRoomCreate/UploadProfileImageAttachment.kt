/*
 * Calls saveAttachToS3 with the prepared image's URL, profileImageUrl and 192. The holder changes
 * only if handle runs the lambda, which stores the image through setProfileImageAttachment;
 * otherwise element keeps its previous value.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.repository.ChatRoomCreateRepository
import com.norteto.data.core.handle
import kotlin.jvm.internal.Ref

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun uploadProfileImageAttachment(
    chatRoomRepository: ChatRoomCreateRepository,
    profileImageUrl: String,
    attachment: Ref.ObjectRef<PrepareImage?>,
    image: PrepareImage
) {
    chatRoomRepository.saveAttachToS3(
        image.url,
        profileImageUrl,
        192
    ).handle({
        // The success callback is handle's first parameter, so it is passed positionally
        setProfileImageAttachment(attachment, image)
    })
}
