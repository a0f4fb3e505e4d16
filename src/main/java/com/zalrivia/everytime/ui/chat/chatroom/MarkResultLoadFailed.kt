/*
 * Failure callback for handle; it sets the caller's loadSuccess flag false.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import kotlin.jvm.internal.Ref

internal class MarkResultLoadFailed(private val loadSuccess: Ref.BooleanRef) {
    suspend operator fun invoke(e: Throwable) {
        loadSuccess.element = false
    }
}
