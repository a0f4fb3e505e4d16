package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.core.handle

/**
 * Uploads the room image; when it succeeds, stores imagePreparedEntity.
 */
internal suspend fun ChatRoomEditViewModel.uploadRoomImage(
  imagePreparedEntity: PrepareImage, 
  imageUri: String, 
  changeChatRoomInfo: (image: PrepareImage) -> Unit
) {
  // The entity's url is the upload target. The prepared entity is stored once the upload
  // succeeds.
  chatRoomRepository.saveAttachToS3(imagePreparedEntity.url, imageUri, 336)
    .handle(onSuccess = { storeRoomImage(imagePreparedEntity, changeChatRoomInfo) })
}
