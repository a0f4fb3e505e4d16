/*
 * Flips one of three visibility flags on the view model for the given profile field type, reading
 * its current value first; any other type leaves every flag unchanged.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.VisibleProfileType

internal fun applyProfileOpenToggle(model: ChatRoomEditViewModel, type: VisibleProfileType) {
    when (type) {
        VisibleProfileType.ENTER_YEAR -> model.enterYearVisible.value = !model.enterYearVisible.value
        VisibleProfileType.ENROLLMENT -> model.enrollmentVisible.value = !model.enrollmentVisible.value
        VisibleProfileType.SCHOOL_DEPT -> model.schoolDeptVisible.value = !model.schoolDeptVisible.value
        else -> {}
    }
}
