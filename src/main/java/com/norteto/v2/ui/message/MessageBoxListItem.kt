/*
 * Defines the three list row kinds, each storing its ViewType ordinal as viewType for the
 * adapter's dispatch and diffing.
 */
package com.norteto.v2.ui.message

import com.norteto.v2.data.model.MessageBoxes

/**
 * 쪽지 목록 아이템
 */
sealed class MessageBoxListItem(val viewType: Int) {
  enum class ViewType {
    LOADING,
    MESSAGE,
    AD
  }

  object AdItem : MessageBoxListItem(ViewType.AD.ordinal)

  data class Message(val messageBoxItem: MessageBoxes.MessageBoxItem) : MessageBoxListItem(ViewType.MESSAGE.ordinal)

  data class Loading(val lastCreatedAt: String?) : MessageBoxListItem(ViewType.LOADING.ordinal)
}
