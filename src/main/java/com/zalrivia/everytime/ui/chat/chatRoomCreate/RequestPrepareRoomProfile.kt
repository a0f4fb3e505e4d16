package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.PrepareProfile

/**
 * Stores the prepared profile and clears the loading state.
 */
internal fun ChatRoomEditViewModel.handlePreparedProfile(profileEntity: PrepareProfile) {
  // The profile is set before loading is cleared, so anything reacting to the end of loading
  // already sees the new profile.
  preparedProfileState.value = profileEntity
  loadingState.value = null
}
