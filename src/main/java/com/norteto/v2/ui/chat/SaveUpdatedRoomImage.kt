/*
 * Passes an already prepared image's url and imageUrl to saveAttachToS3. The image reaches the
 * caller's holder only if the handle lambda runs.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.PrepareImage
import com.norteto.shared.data.handle
import kotlin.jvm.internal.Ref

internal suspend inline fun ChatRoomEditViewModel.saveUpdatedRoomImage(
    image: PrepareImage,
    imageUrl: String,
    roomImageAttachment: Ref.ObjectRef<PrepareImage>,
) {
    roomRepository.saveAttachToS3(image.url, imageUrl, 336).handle(
        { roomImageAttachment.element = image }
    )
}
