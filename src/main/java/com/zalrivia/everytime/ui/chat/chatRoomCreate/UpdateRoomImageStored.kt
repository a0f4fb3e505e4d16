package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage

/**
 * Hands the prepared image on as the room's image attachment.
 */
internal fun ChatRoomEditViewModel.storeRoomImage(
  imagePreparedEntity: PrepareImage, 
  changeChatRoomInfo: (PrepareImage) -> Unit
) {
  // The entity is passed on unchanged; the caller decides how room info uses it.
  changeChatRoomInfo(imagePreparedEntity)
}
