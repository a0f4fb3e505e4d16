/*
 * Error callback that marks a shared load flag as failed, ignoring which error occurred.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import kotlin.jvm.internal.Ref

internal class ClearLoadSuccessHandler(
    val loadSuccess: Ref.BooleanRef
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        loadSuccess.element = false
    }

}
