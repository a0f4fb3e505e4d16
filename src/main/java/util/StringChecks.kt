package util

/** String checks called by the ad SDK's Java classes and the other version's article screen. */
object StringChecks {
    @JvmStatic
    fun isNotBlank(value: String?): Boolean = !value.isNullOrBlank()

    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
}
