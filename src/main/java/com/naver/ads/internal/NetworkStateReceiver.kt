/*
 * Listens for device broadcasts and turns them into shared state and device events. onReceive
 * branches on the intent action, and connectivity changes are classified by getNetworkType and
 * getMobileNetworkType from the active network info. On Android S and later, a 4G reading is
 * handed to a telephony callback instead of being stored directly. The telephonyListener field
 * carries that callback between broadcasts so the next reading can unregister it, and event
 * forwarding reads the owner's listeners under the owner's listenersLock.
 */
package com.naver.ads.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import analytics.GfpAnalyticsEvent
import app.errorlog.NetworkHolder
import com.naver.ads.NasLogger
import com.naver.ads.inspector.deviceevent.DeviceEventInspector
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.inspector.deviceevent.ScreenStateHolder

/**
 * Screen broadcasts update ScreenStateHolder, and connectivity broadcasts update
 * NetworkHolder. Every action except CONNECTIVITY_ACTION is also forwarded to the owner's
 * listeners and event tracker.
 */
internal class NetworkStateReceiver(
    private val owner: DeviceEventInspector
) : BroadcastReceiver() {
    // The telephony callback registered on the last 4G reading; any other reading unregisters it.
    private var telephonyListener: NetworkHolder.NetworkTelephonyCallback? = null

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let { safeIntent ->
            when (safeIntent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    // The comparison is true in this branch and false in the OFF branch; the
                    // holder is set before notifying so observers read the new value.
                    ScreenStateHolder.isScreenOn =
                        safeIntent.action != Intent.ACTION_SCREEN_OFF
                    ScreenStateHolder.notifyScreenStateChanged()
                }

                Intent.ACTION_SCREEN_OFF -> {
                    ScreenStateHolder.isScreenOn =
                        safeIntent.action != Intent.ACTION_SCREEN_OFF
                    ScreenStateHolder.notifyScreenStateChanged()
                }

                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    val networkType = getNetworkType(context)
                    // This branch stores nothing in NetworkHolder unless registration throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        networkType == NetworkType.NETWORK_TYPE_4G
                    ) {
                        // Falls back to 4G when the telephony callback cannot be registered
                        try {
                            val telephonyManager =
                                (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)!!
                            val listener = NetworkHolder.NetworkTelephonyCallback()
                            // The old callback is unregistered and the field cleared before
                            // registering, so at most one callback is held and the field never
                            // points at a callback that failed to register.
                            telephonyListener?.let { telephonyManager.unregisterTelephonyCallback(it) }
                            telephonyListener = null
                            telephonyManager.registerTelephonyCallback(context.mainExecutor, listener)
                            telephonyListener = listener
                        } catch (e: RuntimeException) {
                            NetworkHolder.updateNetworkType(NetworkType.NETWORK_TYPE_4G)
                        }
                    } else {
                        // Any callback left from an earlier 4G reading is unregistered before the
                        // new type is stored, so it stops receiving telephony updates once the
                        // network changes.
                        telephonyListener?.let {
                            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.unregisterTelephonyCallback(it)
                        }
                        telephonyListener = null
                        NetworkHolder.updateNetworkType(networkType)
                    }
                }
            }

            // A null action becomes unknown and is still forwarded, as are screen actions and any
            // other action this receiver gets.
            val action = safeIntent.action ?: "unknown"
            if (action != ConnectivityManager.CONNECTIVITY_ACTION) {
                // Extras are copied in after action, skipping null values, so an extra named
                // action overwrites it; if reading the bundle throws, the keys gathered so far are
                // still sent and a warning is logged.
                val keys = mutableMapOf<String, Any>("action" to action)
                safeIntent.extras?.let { bundle ->
                    runCatching {
                        bundle.keySet().forEach { key ->
                            bundle.get(key)?.let { value ->
                                keys[key] = value
                            }
                        }
                    }.onFailure {
                        NasLogger.w(
                            "i",
                            "'$action' action threw an error."
                        )
                    }
                }
                // Listeners are called while the lock is held, so a change to the listener list
                // from another thread waits until dispatch ends.
                synchronized(owner.listenersLock) {
                    owner.listeners.forEach { it.onDeviceEvent(action, keys) }
                }
                owner.eventTracker?.logEvent(GfpAnalyticsEvent("system", "device.event", keys))
            }
        }
    }

    private fun getNetworkType(context: Context): NetworkType {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing ConnectivityManager or any exception while reading network info gives UNKNOWN;
        // no active network, or one that is not connected, gives OFFLINE.
        val networkType = connectivityManager?.let { manager ->
            runCatching {
                val activeNetworkInfo = manager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    when (activeNetworkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_TYPE_WIFI
                        ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_TYPE_ETHERNET
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI -> getMobileNetworkType(activeNetworkInfo.subtype)
                        ConnectivityManager.TYPE_WIMAX -> NetworkType.NETWORK_TYPE_4G
                        else -> NetworkType.NETWORK_TYPE_OTHER
                    }
                } else {
                    NetworkType.NETWORK_TYPE_OFFLINE
                }
            }.getOrElse {
                NetworkType.NETWORK_TYPE_UNKNOWN
            }
        }
        return networkType ?: NetworkType.NETWORK_TYPE_UNKNOWN
    }

    // Maps a mobile network subtype (TelephonyManager network type) to a network generation
    private fun getMobileNetworkType(subtype: Int): NetworkType =
        when (subtype) {
            1, 2 -> NetworkType.NETWORK_TYPE_2G
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> NetworkType.NETWORK_TYPE_3G
            13 -> NetworkType.NETWORK_TYPE_4G
            18 -> NetworkType.NETWORK_TYPE_WIFI
            // This subtype maps to 5G_SA only on Android Q and later, and otherwise to UNKNOWN
            // rather than CELLULAR_UNKNOWN, which covers any unlisted subtype.
            20 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkType.NETWORK_TYPE_5G_SA
            } else {
                NetworkType.NETWORK_TYPE_UNKNOWN
            }
            else -> NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN
        }
}
