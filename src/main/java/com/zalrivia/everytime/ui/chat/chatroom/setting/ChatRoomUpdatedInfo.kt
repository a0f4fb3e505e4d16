/*
 * Holds a chat room's edited name, description, image and optional join condition as two
 * parcelable variants, so they can be passed through Android Bundles or Intents.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

import android.os.Parcelable

import com.norteto.data.chat.model.RoomJoinCondition

import kotlinx.parcelize.Parcelize

sealed interface ChatRoomUpdatedInfo : Parcelable {
    @Parcelize
    data class UpdatedInfo(
        val name: String,
        val description: String,
        val image: String?,
        val joinCondition: RoomJoinCondition,
        val imageName: String?,
    ) : ChatRoomUpdatedInfo

    /**
     * Has the same fields as UpdatedInfo except joinCondition, so code that matches this variant
     * gets no join condition value.
     */
    @Parcelize
    data class UpdatedInfoExceptJoinCondition(
        val name: String,
        val description: String,
        val image: String?,
        val imageName: String?,
    ) : ChatRoomUpdatedInfo
}
