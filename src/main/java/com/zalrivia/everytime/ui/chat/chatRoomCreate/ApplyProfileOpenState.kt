package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.VisibleProfileType

/**
 * Each call flips one visibility flag; any other profile type leaves every flag unchanged.
 */
internal fun ChatRoomEditViewModel.applyProfileOpenState(type: VisibleProfileType) {
    when (type) {
        VisibleProfileType.ENTER_YEAR -> enterYearVisible.value = !enterYearVisible.value
        VisibleProfileType.ENROLLMENT -> enrollmentVisible.value = !enrollmentVisible.value
        VisibleProfileType.SCHOOL_DEPT -> schoolDeptVisible.value = !schoolDeptVisible.value
        else -> Unit
    }
}
