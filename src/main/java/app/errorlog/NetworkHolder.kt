package app.errorlog

import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import androidx.annotation.RequiresApi
import com.naver.ads.inspector.deviceevent.NetworkType

/**
 * The device's current network type as the ad code last saw it (the connectivity receiver
 * updates it); read and written under LOCK.
 */
object NetworkHolder {
    @JvmField
    val LOCK = Any()

    @JvmStatic
    var networkType: NetworkType = NetworkType.NETWORK_TYPE_UNKNOWN

    @JvmStatic
    fun updateNetworkType(type: NetworkType) {
        synchronized(LOCK) { networkType = type }
    }

    /** Told the display info when registered: an LTE connection the system shows as 5G is 5G NSA. */
    @RequiresApi(Build.VERSION_CODES.S)
    class NetworkTelephonyCallback : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            updateNetworkType(
                when (telephonyDisplayInfo.overrideNetworkType) {
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
                    TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED -> NetworkType.NETWORK_TYPE_5G_NSA
                    else -> NetworkType.NETWORK_TYPE_4G
                }
            )
        }
    }
}
