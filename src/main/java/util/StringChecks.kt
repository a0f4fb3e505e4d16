package util

/** String checks called by the ad SDK's Java classes. */
object StringChecks {
    @JvmStatic
    fun isNotBlank(value: String?): Boolean = !value.isNullOrBlank()

    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()
}
