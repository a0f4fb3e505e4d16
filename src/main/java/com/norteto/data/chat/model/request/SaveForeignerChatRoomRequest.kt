/*
 * Request body for creating a foreigner chat room, which nests the moderator's nickname and image
 * and a join condition.
 */
package com.norteto.data.chat.model.request

data class SaveForeignerChatRoomRequest(
    val name: String,
    val seed: String,
    val profileType: String,
    val imageName: String?,
    val description: String?,
    val moderator: Moderator,
    val joinCondition: JoinCondition,
) {

    data class Moderator(
        val nickname: String,
        val imageName: String?
    )

    data class JoinCondition(
        val isForeigner: Boolean = true,
        val nationality: String?,
    )
}
