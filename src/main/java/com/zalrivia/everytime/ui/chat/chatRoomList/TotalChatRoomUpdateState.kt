/*
 * Bundles the chat room list's state as one immutable value, with a no-argument constructor for
 * the starting state.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.core.EnrollmentType

data class TotalChatRoomUpdateState(
    val index: Int,
    val isJoinableOnly: Boolean,
    val enrollment: EnrollmentType?,
    val enterYear: Int?,
    val selectedDeptIds: List<Int>,
    val isForeignerRoomOnly: Boolean
) {
    /**
     * Starts at index 0 with joinable-only on, no enrollment or year, no department ids and
     * foreigner-only off.
     */
    constructor() : this(
        0, true, null, null, listOf(), false
    )
}
