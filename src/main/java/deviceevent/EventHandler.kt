package deviceevent

/** The viewability entry type under this package's name. */
typealias DeviceEvent = viewability.DeviceEvent

/** Told the previous and the current viewability entry of a view. */
fun interface EventHandler {
    fun onEvent(previous: DeviceEvent, current: DeviceEvent)
}
