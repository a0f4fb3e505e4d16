/*
 * Creates a real-name chat room; instead of a moderator it carries a list of visible profile
 * fields and an approval flag.
 */
package com.norteto.data.chat.model.request

class SaveRealnameChatRoomRequest(
    val name: String,
    val seed: String,
    val profileType: String,
    val imageName: String?,
    val description: String,
    val joinCondition: RoomJoinConditionRequest,
    val visibleProfiles: List<String>,
    val isApprovalRequired: Boolean,
)
