/*
 * Error callback: clears the caller's loadSuccess flag, ignoring the throwable itself.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import kotlin.jvm.internal.Ref

internal class MarkLoadFailed(private val loadSuccess: Ref.BooleanRef) {
    suspend operator fun invoke(e: Throwable) {
        loadSuccess.element = false
    }
}
