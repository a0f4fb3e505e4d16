/*
 * Marks the caller's shared load flag false when the initial load fails.
 */
package com.norteto.v2.ui.chat.chatroom

import kotlin.jvm.internal.Ref

internal suspend fun handleInitializeLoadFailure(
    e: Throwable,
    loadSuccess: Ref.BooleanRef
) {
    // 로드 실패 플래그 설정
    loadSuccess.element = false
}
