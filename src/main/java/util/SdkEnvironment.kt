package util

import app.errorlog.DevicePropertiesImpl

/** The device facts and small checks the ad request builders use. Written from their calls. */
object SdkEnvironment {
    /** The system's HTTP user agent. */
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent").orEmpty()

    @JvmStatic
    fun getDeviceProperties(): DevicePropertiesImpl = DevicePropertiesImpl()

    @JvmStatic
    fun checkGreaterThan(value: Int, min: Int, message: String): Int {
        require(value > min) { message }
        return value
    }

    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = requireNotNull(value)
}
