/*
 * Sets the model's prepared profile and clears any room image it held.
 */
package com.norteto.v2.ui.chat

import com.norteto.data.chat.model.PrepareProfile

internal fun applyPreparedProfile(model: ChatRoomEditViewModel, profile: PrepareProfile) {
    model.preparedProfile.value = profile
    model.roomImage.value = null
}
