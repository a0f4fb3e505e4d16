package com.naver.ads.inspector.deviceevent

import java.util.concurrent.CopyOnWriteArrayList

/** Whether the screen is on, as the last screen broadcast said; its listeners are told each change. */
object ScreenStateHolder {
    @Volatile
    @JvmStatic
    var isScreenOn: Boolean = true

    val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    @JvmStatic
    fun notifyScreenStateChanged() {
        listeners.forEach { it(isScreenOn) }
    }
}
