/*
 * Parses and dispatches socket events for a fixed list of registers. Events that arrive before
 * flushPendingEvents are buffered and then replayed in arrival order. processEvent chains
 * coroutines, so each handler starts only after the previous one has finished.
 */
package com.zalrivia.everytime.ui.chat.util

import com.norteto.data.chat.model.Profile
import com.google.gson.GsonBuilder
import com.zalrivia.everytime.data.model.common.DateTimeDeserializer
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime

internal class SocketEventRegisterManager(
    type: MessageType,
    val scope: CoroutineScope,
    val registers: List<EventRegister<*>>,
) {
    private val gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer)
        .registerTypeAdapter(Profile::class.java, when (type) {
            MessageType.CHAT_ROOM -> Profile.ChatRoomProfileDeserializer
            MessageType.LETTER_BOX -> Profile.LetterBoxProfileDeserializer
        })
        .create()

    var ready = false
    val pendingEvents = ArrayList<Pair<String, EventRegister<*>>>()

    private var job: Job? = null

    fun registerEvents(socket: Socket) {
        for (reg in registers) {
            // A name that already has any listener is skipped, so repeated calls add no
            // duplicates. A listener attached elsewhere also blocks this one.
            val hasListener = socket.hasListeners(reg.eventName)
            if (hasListener) {
                continue
            }

            val listener = SocketEventListener(this, reg)
            socket.on(reg.eventName, listener)
        }
    }

    fun unregisterEvents(socket: Socket) {
        for (event in registers) {
            // off with only a name removes every listener for it, including ones this class did
            // not add.
            socket.off(event.eventName)
        }
    }

    fun flushPendingEvents() {
        ready = true

        for ((eventString, register) in pendingEvents) {
            processEvent(register, eventString)
        }
    }

    // Waits for the previous event's job before parsing and handling this event.
    @Suppress("UNCHECKED_CAST")
    fun processEvent(register: EventRegister<*>, eventString: String) {
        val previous = job
        job = scope.launch {
            previous?.join()
            try {
                // Parse and handler exceptions are caught inside the job, so they never escape it,
                // and the next chained event still runs.
                val event = gson.fromJson(eventString, register.eventType)
                (register as EventRegister<Any?>).handler(event)
            } catch (e: Exception) {
            }
        }
    }
}
