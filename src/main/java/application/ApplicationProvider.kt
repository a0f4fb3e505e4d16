package application

/**
 * Base URL of the ad SDK's own servers (init, ad calls). Those servers are not part of this
 * project: the host is a reserved .example name that never resolves, so every SDK request fails
 * as an unreachable server would and the SDK's failure path runs.
 */
object ApplicationProvider {
    const val BASE_URL = "https://gfp.ad.example"

    @JvmStatic
    fun getBaseUrl(): String = BASE_URL

    @JvmStatic
    fun defaultBaseUrl(): String = BASE_URL
}
