package events

import common.ErrorLogState

/** Written from its callers: the callback QoE trackers register on [ErrorLogState] changes. */
object QoeCallbacks {
    /** Told the new state each time [ErrorLogState.enabled] changes. */
    fun interface QoeCallback {
        fun onChanged(enabled: Boolean)
    }

    @JvmStatic
    fun unregister(callback: QoeCallback) {
        ErrorLogState.callbacks.remove(callback)
    }
}
