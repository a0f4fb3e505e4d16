/*
 * Gathers the settings for saving a chat room; image name, visible profiles and moderator may be
 * null.
 */
package com.norteto.data.chat.model.request

data class SaveChatRoomRequest(
    val name : String,
    val seed : String,
    val profileType : String,
    val imageName : String?,
    val description : String,
    val joinCondition : RoomJoinConditionRequest,
    val visibleProfiles : List<String>?,
    val moderator : Moderator?
){

    /**
     * Nested moderator entry with a nickname; its image name may be null.
     */
    data class Moderator(
        val nickname : String,
        val imageName : String?
    )
}
