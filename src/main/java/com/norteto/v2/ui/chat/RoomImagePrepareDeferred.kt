/*
 * Prepares a room image, then passes its url and roomImageUrl to saveAttachToS3. The image is
 * written into the caller's ObjectRef holder only inside that second call's handle lambda.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.PrepareImage
import com.norteto.shared.data.handle
import kotlin.jvm.internal.Ref

internal suspend inline fun ChatRoomEditViewModel.roomImagePrepareDeferred(
    roomImageUrl: String,
    roomImageAttachment: Ref.ObjectRef<PrepareImage>,
) {
    roomRepository.prepareRoomImage(null).handle(
        { image ->
            roomRepository.saveAttachToS3(image.url, roomImageUrl, 336).handle(
                { roomImageAttachment.element = image }
            )
        }
    )
}
