/*
 * Passes each incoming socket event, with escaped slashes unescaped, to its manager. The event is
 * queued before the manager is ready and processed right away after.
 */
package com.zalrivia.everytime.ui.chat.util

internal class SocketEventListener(
    val manager: SocketEventRegisterManager,
    val register: EventRegister<*>,
) : io.socket.emitter.Emitter.Listener {

    override fun call(vararg args: Any) {
        // With no arguments, args[0] throws and the event is silently dropped.
        try {
            val event = args[0].toString().replace("\\/", "/")

            if (!manager.ready) {
                manager.pendingEvents.add(event to register)
            } else {
                manager.processEvent(register, event)
            }
        } catch (e: Exception) {
        }
    }
}
