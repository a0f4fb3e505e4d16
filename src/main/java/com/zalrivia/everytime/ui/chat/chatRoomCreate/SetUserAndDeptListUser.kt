package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.everytime.data.model.User

/**
 * Applies the user's realname profile and refreshes the dept list.
 */
internal fun ChatRoomEditViewModel.applyUser(user: User) {
  val nickname = user.realnameProfile
  realnameProfileState.value = nickname

  // The dept comes from the realname profile just stored, so the refreshed list matches the
  // profile shown.
  val dept = nickname.dept
  refreshSchoolDept(dept)
}
