/*
 * Prepares a profile image, then passes its url and profileImageUrl to saveAttachToS3. The image
 * is written into the caller's ObjectRef holder only inside that second call's handle lambda.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.PrepareImage
import com.norteto.shared.data.handle
import kotlin.jvm.internal.Ref

internal suspend inline fun ChatRoomEditViewModel.profileImagePrepareDeferred(
    profileImageUrl: String,
    profileImageAttachment: Ref.ObjectRef<PrepareImage>,
) {
    roomRepository.prepareProfileImage(null).handle(
        { image ->
            roomRepository.saveAttachToS3(image.url, profileImageUrl, 336).handle(
                { profileImageAttachment.element = image }
            )
        }
    )
}
