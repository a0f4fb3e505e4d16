/*
 * Pairs a room id with an approval-required flag; as a plain class, it is compared by reference.
 */
package com.norteto.data.chat.model.request

class UpdateRoomIsApprovalRequiredRequest(
    val roomId: Long,
    val isApprovalRequired: Boolean
)
