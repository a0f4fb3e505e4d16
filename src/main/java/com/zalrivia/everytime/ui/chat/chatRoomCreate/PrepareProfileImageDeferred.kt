/*
 * Starts the profile image flow by calling prepareProfileImage with null. The lambda passed to
 * handle receives the resulting PrepareImage and forwards it, with profileImageUrl and the shared
 * holder, to uploadProfileImageAttachment.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.repository.ChatRoomCreateRepository
import com.norteto.data.core.handle
import kotlin.jvm.internal.Ref

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun prepareProfileImageDeferred(
    chatRoomRepository: ChatRoomCreateRepository,
    profileImageUrl: String,
    attachment: Ref.ObjectRef<PrepareImage?>
) {
    chatRoomRepository.prepareProfileImage(null)
        .handle({
            uploadProfileImageAttachment(chatRoomRepository, profileImageUrl, attachment, it)
        })
}
