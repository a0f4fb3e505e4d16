/*
 * Records a failed load by setting the caller's loadSuccess flag to false.
 */
package com.norteto.v2.ui.chat.chatroom

import kotlin.jvm.internal.Ref

fun ChatRoomViewModel.markInitialLoadFailed(loadSuccess: Ref.BooleanRef, error: Throwable) {
    loadSuccess.element = false
}
