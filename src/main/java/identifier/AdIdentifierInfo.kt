package identifier

/**
 * The advertising identifier of the device as the ad SDK reads it (id, limit-ad-tracking flag,
 * vendor id). DEFAULT is what a device without Play services gives: no id, tracking not limited.
 */
data class AdIdentifierInfo(
    val advertiserId: String?,
    val optOut: Boolean?,
    val vendorId: String? = null,
) {
    fun advertisingId(): String? = advertiserId

    fun getAdvertisingId(): String? = advertiserId

    fun getIdentifier(): String? = advertiserId

    fun isLimitAdTrackingEnabled(): Boolean? = optOut

    companion object {
        @JvmField
        val DEFAULT = AdIdentifierInfo(null, false, null)
    }
}
