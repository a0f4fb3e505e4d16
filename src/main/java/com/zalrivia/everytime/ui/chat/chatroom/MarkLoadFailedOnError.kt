/*
 * On error, sets the caller's loadSuccess false; the throwable is unused.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import kotlin.jvm.internal.Ref

internal class MarkLoadFailedOnError(private val loadSuccess: Ref.BooleanRef) {
    suspend operator fun invoke(e: Throwable) {
        loadSuccess.element = false
    }
}
