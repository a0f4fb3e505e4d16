package common

import events.QoeCallbacks
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Written from its callers: a process-wide switch; setting a new value tells every registered
 * callback. Off until something turns it on.
 */
object ErrorLogState {
    @JvmStatic
    val callbacks: MutableList<QoeCallbacks.QoeCallback> = CopyOnWriteArrayList()

    @JvmStatic
    @Volatile
    var enabled: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                callbacks.forEach { it.onChanged(value) }
            }
        }
}
