/*
 * Puts the prepared image into the shared Ref holder, so any code holding that same ObjectRef
 * reads it from element.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import kotlin.jvm.internal.Ref

@Suppress("NOTHING_TO_INLINE")
internal inline fun setProfileImageAttachment(
    attachment: Ref.ObjectRef<PrepareImage?>,
    prepareImage: PrepareImage
) {
    attachment.element = prepareImage
}
