/*
 * Builds the HTTP request for SDK initialization: a POST to "is/v2" under the base URL, with a
 * UTF-8 JSON body. The body lists the C2S render types of the registered providers, the per-format
 * request timeouts from the SDK properties, and an app and device context. All of this is built
 * once, in init, and stored in a DeferredTask that is completed at once, so getResult hands back a
 * finished task. RequestFactory builds a new request on each call from
 * InternalGfpSdk.sdkProperties, and equality goes only by those properties and the cancellation
 * token.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import app.deferred.CancellationToken
import app.deferred.Task
import app.errorlog.AdEnvironment
import app.network.request.AdCall
import app.network.response.HttpUrlBuilder
import ads.SdkOptions
import application.ApplicationProvider
import app.network.BaseRequest
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import properties.SdkProperties as AdProviderOptions
import deferred.DeferredTask
import org.json.JSONArray
import org.json.JSONObject

class InitializationRequest(
    sdkProperties: AdProviderOptions,
    cancellationToken: CancellationToken?
) : BaseRequest(cancellationToken, 1) {
    /**
     * Completed inside init with the built properties; getResult returns this same task each time.
     */
    private val deferredRequest: DeferredTask<HttpRequestProperties>
    private val sdkProperties: AdProviderOptions = sdkProperties

    override fun getResult(): Task<HttpRequestProperties> = deferredRequest

    init {
        // Device, app and SdkOptions values are read here at construction, so a request holds the
        // state from when it was created, not from when it is sent.
        val properties =
            HttpRequestProperties(
                uri = Uri.parse(
                    HttpUrlBuilder
                        .UrlParser
                        .parse(ApplicationProvider.getBaseUrl())
                        .addPathSegments("is/v2")
                        .toString()
                ),
                method = HttpMethod.POST,
                headers = HttpHeaders().apply {
                    // Matches the body below, which is JSON encoded as UTF-8 bytes.
                    addHeader(
                        "Content-Type",
                        "application/json;charset=UTF-8"
                    )
                },
                body = JSONObject().run {
                    val appInfo = AdEnvironment.appInfo
                    val deviceProperties = AdEnvironment.getDeviceProperties()
                    put(
                        "providers",
                        JSONArray().apply {
                            // mapNotNull drops providers whose type has no c2sRenderType; for
                            // example, three configurations where one has none give two entries,
                            // each shaped {"type": value}.
                            ProviderRegistry.providerConfigurations.mapNotNull {
                                it.providerType.c2sRenderType?.value
                            }.forEach { value ->
                                put(
                                    JSONObject().apply {
                                        putOrUnknown("type", value)
                                    }
                                )
                            }
                        }
                    )
                    put(
                        "configs",
                        JSONObject().apply {
                            // Each timeout is written as a string, and a null one is written as
                            // "UNKNOWN" (see putOrUnknown).
                            putOrUnknown("bannerAdRequestTimeout", sdkProperties.bannerAdRequestTimeout)
                            putOrUnknown("videoAdRequestTimeout", sdkProperties.videoAdRequestTimeout)
                            putOrUnknown("unifiedAdRequestTimeout", sdkProperties.unifiedAdRequestTimeout)
                            putOrUnknown("rewardedAdRequestTimeout", sdkProperties.rewardedAdRequestTimeout)
                            putOrUnknown("interstitialAdRequestTimeout", sdkProperties.interstitialAdRequestTimeout)
                        }
                    )
                    put(
                        "context",
                        JSONObject().apply {
                            putOrUnknown("publisherCd", SdkOptions.publisherCdOption.value)
                            // An empty serviceCd becomes null, and putOpt skips a null value, so
                            // the key is left out rather than sent as "" or "UNKNOWN".
                            SdkOptions.serviceCdOption.value.apply {
                                putOpt("serviceCd", ifEmpty { null })
                            }
                            putOrUnknown("os", "Android")
                            putOrUnknown("osVersion", deviceProperties.osVersion)
                            putOrUnknown("appName", appInfo.appName)
                            putOrUnknown("appVersion", appInfo.appVersion)
                            sdkProperties.sdkVersion
                            putOrUnknown("sdkVersion", "7.5.1")
                            putOrUnknown("bundle", appInfo.bundle)
                            putOrUnknown("manufacturer", deviceProperties.manufacturer)
                            putOrUnknown("deviceModel", deviceProperties.deviceModel)
                            // The network type goes out as its categorized name, not as the enum
                            // itself.
                            putOrUnknown("networkType", deviceProperties.networkType.categorizedName)
                            putOrUnknown("carrier", deviceProperties.networkCarrierName)
                            putOrUnknown("locale", deviceProperties.locale)
                            putOrUnknown("country", deviceProperties.country)
                            putOrUnknown("screenWidth", deviceProperties.screenWidth)
                            putOrUnknown("screenHeight", deviceProperties.screenHeight)
                            // A numeric density is sent in its toString form; for example, 2.75f
                            // becomes "2.75".
                            putOrUnknown(
                                "density",
                                deviceProperties.displayMetricsDensity
                            )
                        }
                    )
                }
                    .toString()
                    .toByteArray(Charsets.UTF_8),
                connectTimeoutMillis = 10000,
                readTimeoutMillis = 10000
            )
        deferredRequest = DeferredTask()
        // trySetResult on a fresh task is expected to return true; if it returns false, check
        // throws IllegalStateException and construction fails.
        check(deferredRequest.trySetResult(properties)) { "Cannot set the result." }
    }

    override fun toString(): String {
        return "InitializationRequest(sdkProperties=$sdkProperties, cancellationToken=${cancellationToken()})"
    }

    /**
     * The JSON body is not compared, so two requests with equal properties and token are equal
     * even if they were built under different device state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializationRequest) return false

        if (sdkProperties != other.sdkProperties) return false
        if (cancellationToken() != other.cancellationToken()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sdkProperties.hashCode()
        // A null token adds 0, which keeps hashCode in step with equals.
        result = 31 * result + (cancellationToken()?.hashCode() ?: 0)
        return result
    }

    class RequestFactory : AdCall.Factory {
        /**
         * Reads InternalGfpSdk.sdkProperties on each call, so each request uses the properties
         * that are current at that moment.
         */
        override fun create(cancellationToken: CancellationToken?) =
            InitializationRequest(InternalGfpSdk.sdkProperties, cancellationToken)
    }

    companion object {
        // Puts the value (as a string unless it already is one), or "UNKNOWN" when it is missing.
        private fun JSONObject.putOrUnknown(name: String, value: Any?) {
            // JSONObject.put returns the object itself, never null, so the takeIf test passes for
            // any non-null value and the "UNKNOWN" branch runs only when value is null. For
            // example, 3000L is stored as "3000", and an empty string is stored as "".
            value?.takeIf {
                when (value) {
                    is String -> put(name, value)
                    else -> put(name, value.toString())
                } != null
            } ?: put(name, "UNKNOWN")
        }
    }
}
