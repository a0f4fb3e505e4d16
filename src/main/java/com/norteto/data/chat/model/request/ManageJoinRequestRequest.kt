/*
 * Identifies one join request by its id for a management action.
 */
package com.norteto.data.chat.model.request

class ManageJoinRequestRequest(
    val requestId: Long,
)
