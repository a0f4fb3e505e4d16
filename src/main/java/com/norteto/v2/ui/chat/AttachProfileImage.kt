package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.PrepareImage
import com.norteto.shared.data.handle
import kotlin.jvm.internal.Ref

/**
 * The caller's ref is set to image only in the success handler, so a failed attach leaves it as it
 * was.
 */
internal suspend fun attachProfileImage(
    model: ChatRoomEditViewModel,
    profileImageUrl: String,
    profileImageAttachment: Ref.ObjectRef<PrepareImage?>,
    image: PrepareImage,
) {
    // Only the success handler is given; the failure handler keeps its default.
    model.repository.saveAttachToS3(image.url, profileImageUrl, 192).handle(
        { profileImageAttachment.element = image },
    )
}
