package com.naver.ads.inspector.deviceevent

/**
 * Written from its callers: the device's current network. categorizedName is the name sent with
 * ad requests.
 */
enum class NetworkType(val categorizedName: String) {
    NETWORK_TYPE_UNKNOWN("UNKNOWN"),
    NETWORK_TYPE_OFFLINE("OFFLINE"),
    NETWORK_TYPE_WIFI("WIFI"),
    NETWORK_TYPE_ETHERNET("ETHERNET"),
    NETWORK_TYPE_2G("CELLULAR"),
    NETWORK_TYPE_3G("CELLULAR"),
    NETWORK_TYPE_4G("CELLULAR"),
    NETWORK_TYPE_5G_SA("CELLULAR"),
    NETWORK_TYPE_5G_NSA("CELLULAR"),
    NETWORK_TYPE_CELLULAR_UNKNOWN("CELLULAR"),
    NETWORK_TYPE_OTHER("OTHER"),
    ;

    /** The OpenRTB connection type number ad requests send ("nt"). */
    val ortbTypeNumber: Int
        get() = when (this) {
            NETWORK_TYPE_ETHERNET -> 1
            NETWORK_TYPE_WIFI -> 2
            NETWORK_TYPE_CELLULAR_UNKNOWN -> 3
            NETWORK_TYPE_2G -> 4
            NETWORK_TYPE_3G -> 5
            NETWORK_TYPE_4G -> 6
            NETWORK_TYPE_5G_SA, NETWORK_TYPE_5G_NSA -> 7
            else -> 0
        }

    /** The name without its category, e.g. "4G" or "WIFI" (sent with error event logs). */
    fun getDetailedName(): String = name.removePrefix("NETWORK_TYPE_")
}
