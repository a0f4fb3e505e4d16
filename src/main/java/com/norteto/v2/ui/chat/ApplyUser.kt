/*
 * Stores the user's realnameProfile in view-model state, then sets the department toggles from its
 * dept.
 */
package com.norteto.v2.ui.chat

import com.norteto.v2.data.model.User

internal suspend inline fun ChatRoomEditViewModel.applyUser(user: User) {
    realnameProfile.value = user.realnameProfile
    setDeptToggles(user.realnameProfile.dept)
}
