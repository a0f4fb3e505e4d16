/*
 * Binds a socket event name to its payload type and handler.
 */
package com.zalrivia.everytime.ui.chat.util

internal class EventRegister<T>(
    val eventName: String,
    val eventType: Class<T>,
    val handler: suspend (T) -> Unit,
)
