/*
 * Flips the open flag of the profile item named by the given type, so calling it twice with the
 * same type restores the earlier state.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.ChatRoom.VisibleProfileType

internal fun ChatRoomEditViewModel.applyProfileOpenState(type: VisibleProfileType) {
    when (type) {
        VisibleProfileType.ENTER_YEAR -> enterYearOpenState.value = !enterYearOpenState.value
        VisibleProfileType.ENROLLMENT -> enrollmentOpenState.value = !enrollmentOpenState.value
        VisibleProfileType.SCHOOL_DEPT -> deptOpenState.value = !deptOpenState.value
    }
}
