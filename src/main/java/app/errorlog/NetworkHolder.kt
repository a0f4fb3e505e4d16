package app.errorlog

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
}
