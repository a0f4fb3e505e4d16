package com.naver.ads.inspector.deviceevent

import analytics.GfpEventLogger
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.naver.ads.internal.NetworkStateReceiver
import com.naver.gfpsdk.internal.InternalGfpSdk

/**
 * The ad SDK's device-event inspector: when the SDK starts it registers the network state receiver
 * for the screen and connectivity broadcasts. Each device event (every action but connectivity)
 * goes to its listeners and to the SDK's event listener.
 */
object DeviceEventInspector {
    fun interface Listener {
        fun onDeviceEvent(action: String, keys: Map<String, Any>)
    }

    val listenersLock = Any()

    /** Changed and iterated under listenersLock. */
    val listeners = mutableListOf<Listener>()

    val eventTracker: GfpEventLogger?
        get() = InternalGfpSdk.eventListener

    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        context.registerReceiver(NetworkStateReceiver(this), filter)
    }
}
