package app.errorlog

import deviceevent.DeviceEvent
import deviceevent.EventHandler

/**
 * Passes viewability entries on to its handler; subclasses choose which (ChangeFilter: only
 * changes). A disabled filter passes nothing.
 */
abstract class BaseFilter(val enabled: Boolean, private val eventHandler: EventHandler) {
    var lastEvent: DeviceEvent? = null
        private set

    abstract fun onEvent(event: DeviceEvent)

    fun notifyEvent(event: DeviceEvent) {
        val previous = lastEvent ?: EMPTY
        lastEvent = event
        if (enabled) eventHandler.onEvent(previous, event)
    }

    companion object {
        val EMPTY = DeviceEvent(null, 0.0, 0, false, false, false, false)
    }
}
