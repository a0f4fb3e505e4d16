/*
 * Room counterpart of the profile setter: it overwrites the holder's element with the given image,
 * replacing any earlier value.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import kotlin.jvm.internal.Ref

@Suppress("NOTHING_TO_INLINE")
internal inline fun setRoomImageAttachment(attachment: Ref.ObjectRef<PrepareImage?>, prepareImage: PrepareImage) {
    attachment.element = prepareImage
}
