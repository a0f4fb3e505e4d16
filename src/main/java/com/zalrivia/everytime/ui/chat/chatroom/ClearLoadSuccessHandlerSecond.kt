/*
 * On any error, sets the shared Ref flag false, so its holder sees failure.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import kotlin.jvm.internal.Ref

internal class ClearLoadSuccessHandlerSecond(
    val loadSuccess: Ref.BooleanRef
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        loadSuccess.element = false
    }

}
