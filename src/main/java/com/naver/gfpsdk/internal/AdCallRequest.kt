/*
 * Builds the HTTP GET request for an ad call. The request lazily waits for advertising
 * identifiers, then switches to a background executor to assemble a URL. The URL carries query
 * parameters drawn from the ad parameters, user, device, tracking and consent state, and is
 * wrapped with headers and timeouts. The nested factory creates one request per cancellation
 * token, and every request it makes shares the same parameters and signals task. The URL builder
 * waits on the signals task before it starts, and the standalone build entry collects RTB provider
 * signals itself before using the same URL assembly.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.provider.ProviderType
import com.naver.gfpsdk.provider.RtbProviderConfiguration
import deferred.DeferredTask
import app.errorlog.AdEnvironment
import app.errorlog.getAdvertisingProperties
import identifier.AdIdentifierInfo
import app.network.BaseRequest
import prefs.SharedPreferencesHolder
import app.network.request.AdCall
import server.ServerSettings
import app.deferred.CancellationToken
import app.deferred.Task
import app.deferred.TaskCompletionSource
import app.deferred.DeferredUtils
import app.network.response.HttpUrlBuilder
import util.SdkEnvironment

class AdCallRequest(
    private val adParam: AdParam,
    private val signalsBundleDeferred: Task<Bundle?>,
    private val cancellationToken: CancellationToken?,
) : BaseRequest(cancellationToken, 5) {

    /**
     * The task is lazy, so the identifier lookup and URL assembly run once per instance, on the
     * first getResult call, and every later call returns the same task.
     */
    private val requestProperties by lazy {
        AdEnvironment.getAdvertisingProperties().continueWith(::createProperties, DeferredExecutors.backgroundExecutor.value)
    }

    override fun getResult(): Task<HttpRequestProperties> {
        return requestProperties
    }

    private fun createProperties(advertisingPropertiesTask: Task<AdIdentifierInfo>): HttpRequestProperties {
        // A failed identifier task falls back to the default identifiers instead of failing the
        // request, so the ad call is still built.
        val advertisingProperties = advertisingPropertiesTask.takeIf { it.isSuccessful }?.result
            ?: AdIdentifierInfo.DEFAULT

        // This call waits on the signals task, which is why createProperties is run on the
        // background executor rather than the caller's thread.
        val uri = AdRequestUrlBuilder.buildUrl(adParam, advertisingProperties, signalsBundleDeferred)

        val headers = HttpHeaders()
        // The same user agent is also sent as the ua query parameter.
        headers.addHeader("User-Agent", SdkEnvironment.getUserAgent())
        // User keywords, when set, are sent as the Cookie header value; when they are null, no
        // Cookie header is added.
        InternalGfpSdk.userProperties.keywords?.let { cookie ->
            headers.addHeader("Cookie", cookie)
        }

        val connectTimeoutMillis = 10000
        val readTimeoutMillis = 10000
        // A call timeout of zero still passes the non-negative check below.
        val callTimeoutMillis = 0
        SdkEnvironment.checkGreaterThan(connectTimeoutMillis, 0, "ConnectTimeoutMillis must be greater than 0.")
        SdkEnvironment.checkGreaterThan(readTimeoutMillis, 0, "ReadTimeoutMillis must be greater than 0.")
        require(callTimeoutMillis >= 0) { "CallTimeoutMillis must be greater that or equal to 0." }

        // The method is GET with no body, and the two false flags are passed as they stand.
        return HttpRequestProperties(
            uri, HttpMethod.GET, headers, null, connectTimeoutMillis, readTimeoutMillis, false, false
        )
    }

    /**
     * Equality and the hash use the three constructor values, with the signals task and token
     * compared by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdCallRequest) return false

        if (adParam != other.adParam) return false
        if (signalsBundleDeferred != other.signalsBundleDeferred) return false
        if (cancellationToken != other.cancellationToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adParam.hashCode()
        result = 31 * result + signalsBundleDeferred.hashCode()
        result = 31 * result + (cancellationToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdCallRequest(adParam=$adParam, signalsBundleDeferred=$signalsBundleDeferred, cancellationToken=$cancellationToken)"
    }

    /**
     * Each create call yields a new request bound to the given token, so two requests from one
     * factory are equal only when their tokens are equal.
     */
    class AdCallRequestFactory constructor(
        private val adParam: AdParam,
        signalsBundleDeferredTask: DeferredTask<Bundle?>,
    ) : AdCall.AdCallFactory {
        private val signalsBundleDeferred: Task<Bundle?> = signalsBundleDeferredTask

        override fun create(cancellationToken: CancellationToken?): AdCall {
            return AdCallRequest(
                adParam, signalsBundleDeferred, cancellationToken
            )
        }
    }

    object AdRequestUrlBuilder {
        @Throws(InterruptedException::class)
        fun build(context: Context, adParam: AdParam): Uri {
            val advertisingProperties = try {
                // A null result or any exception from the identifier lookup falls back to the
                // default identifiers.
                DeferredUtils.await(AdEnvironment.getAdvertisingProperties()) ?: AdIdentifierInfo.DEFAULT
            } catch (error: Throwable) {
                AdIdentifierInfo.DEFAULT
            }

            // Signals are collected synchronously from the active RTB providers and put in a task,
            // so buildUrl can take the same path as in the deferred case.
            val signalBundleTcs = TaskCompletionSource<Bundle?>(null)

            val rtbProviderConfigurations = ProviderRegistry.activeProviderConfigurations
                .filterIsInstanceTo(mutableListOf<RtbProviderConfiguration>())

            signalBundleTcs.task.trySetResult(ProviderRegistry.collectRtbBundle(context, rtbProviderConfigurations))

            return buildUrl(adParam, advertisingProperties, signalBundleTcs.task)
        }

        @Suppress("LongMethod")
        fun buildUrl(
            adParam: AdParam,
            advertisingProperties: AdIdentifierInfo,
            signalsBundle: Task<Bundle?>,
        ): Uri {
            // Missing or failed signals become an empty bundle, so the signal-based bidder entries
            // below are simply skipped.
            val signalsResult = try {
                DeferredUtils.await(signalsBundle) ?: Bundle()
            } catch (error: Throwable) {
                Bundle()
            }

            val appInfo = AdEnvironment.appInfo
            val deviceProperties = SdkEnvironment.getDeviceProperties()
            val userProperties = InternalGfpSdk.userProperties
            val trackingInfo = InternalGfpSdk.trackingInfo

            // The server base URL gets the path gfp/v1 appended, and each parameter below is added
            // with its value first and its key second.
            val builder = HttpUrlBuilder.UrlParser.parse(ServerSettings.getServer())
            builder.addPathSegments("gfp/v1")

            builder.addQueryParameter(adParam.adUnitId, "u")
            builder.addQueryParameter(adParam.serializedContentInfo, "cti")
            builder.addQueryParameter(adParam.refererPageUrl, "r")
            builder.addQueryParameter(adParam.currentPageUrl, "c")

            // Non-blank entries as "key:value", comma separated
            val customParam = buildMap {
                // Ad parameter entries are put after user targeting, so on a duplicate key the ad
                // parameter value wins. For example, targeting {a:1} and customParam {a:2, b:""}
                // give just a:2, because blank values are dropped.
                putAll(userProperties.customTargeting)
                @Suppress("DEPRECATION")
                putAll(adParam.customParam)
            }.filter { it.key.isNotBlank() && !it.value.isNullOrBlank() }
                .map { "${Uri.encode(it.key)}:${Uri.encode(it.value)}" }
                .let { list ->
                    StringBuffer().apply {
                        list.forEach { item ->
                            append(item)
                            append(",")
                        }
                        // This removes the trailing comma. With no entries the buffer stays empty
                        // and p is an empty string.
                        if (length > 1) {
                            deleteCharAt(length - 1)
                        }
                    }.toString()
                }
            builder.addQueryParameter(customParam, "p")

            // Each bidder with a non-blank value adds one entry, in bidderNames order, and the
            // entries are joined by semicolons. For example, only a prebid value of x gives
            // gfp_ap:prebid,x. The fb and vungle values are read from the signals bundle, keyed by
            // provider type name.
            val gfpApParam = bidderNames.fold(mutableListOf<String>()) { acc, name ->
                when (name) {
                    "amznhb" -> adParam.apsParameter
                    "prebid" -> adParam.prebidParameter
                    "fb" -> signalsResult.getString(ProviderType.FAN.name)
                    "vungle" -> signalsResult.getString(ProviderType.VUNGLE.name)
                    else -> null
                }?.takeIf { it.isNotBlank() }?.let {
                    "gfp_ap:$name,${Uri.encode(it)}"
                }?.let(acc::add)
                acc
            }.joinToString(";")

            builder.addQueryParameter(gfpApParam, "aap")

            builder.addQueryParameter(adParam.vsi, "vsi")
            builder.addQueryParameter(adParam.vri, "vri")
            builder.addQueryParameter(adParam.vcl, "vcl")
            builder.addQueryParameter(adParam.vsd, "vsd")
            builder.addQueryParameter(adParam.vrr, "vrr")

            builder.addQueryParameter(adParam.blockAdvertiser, "ba")
            builder.addQueryParameter(adParam.blockExtension, "bx")
            builder.addQueryParameter(advertisingProperties.advertiserId, "ai")
            // The opt-out flag is sent as 1 for true and 0 for false or unknown, since
            // true.compareTo(false) is 1.
            builder.addQueryParameter(advertisingProperties.optOut?.compareTo(false) ?: 0, "oo")

            builder.addQueryParameter("7.5.1", "sv")
            builder.addQueryParameter("Android", "sn")
            builder.addQueryParameter(appInfo.versionName, "av")
            builder.addQueryParameter(appInfo.packageName, "an")

            builder.addQueryParameter(trackingInfo.secureHash, "dip")
            builder.addQueryParameter(userProperties.id, "uid")
            builder.addQueryParameter(userProperties.age, "yob")
            builder.addQueryParameter(userProperties.locale, "uct")
            builder.addQueryParameter(userProperties.category, "ul")
            builder.addQueryParameter(userProperties.gender?.code, "g")
            builder.addQueryParameter(userProperties.appName, "abt")

            builder.addQueryParameter(deviceProperties.language, "dl")
            builder.addQueryParameter(deviceProperties.location?.latitude, "dlt")
            builder.addQueryParameter(deviceProperties.location?.longitude, "dln")

            // The vendor id and its type value are added together, and only when the id is
            // non-blank.
            advertisingProperties.vendorId?.takeIf { it.isNotBlank() }?.let { iv ->
                builder.addQueryParameter(iv, "iv")
                builder.addQueryParameter(2, "ivt")
            }
            builder.addQueryParameter(deviceProperties.displayMetricsDensity, "ddt")
            builder.addQueryParameter(deviceProperties.realScreenHeightInPixels, "dh")
            builder.addQueryParameter(deviceProperties.realScreenWidthInPixels, "dw")
            builder.addQueryParameter(deviceProperties.manufacturer, "dmk")
            builder.addQueryParameter(deviceProperties.deviceModel, "dmd")
            builder.addQueryParameter(deviceProperties.networkCarrierName, "dcrr")
            builder.addQueryParameter(trackingInfo.ci, "t")

            builder.addQueryParameter("Examplecorp", "omp")
            builder.addQueryParameter("7.5.1", "omv")
            builder.addQueryParameter(deviceProperties.networkType.ortbTypeNumber, "nt")

            // Consent strings are read from shared preferences under the IAB keys and are skipped
            // when absent, blank, or when no preferences are held.
            SharedPreferencesHolder.preferences?.getString(
                "IABTCF_TCString", null
            )?.takeIf { it.isNotBlank() }?.let { tcString ->
                builder.addQueryParameter(tcString, "iabtcstring")
            }
            SharedPreferencesHolder.preferences?.getString(
                "IABUSPrivacy_String", null
            )?.takeIf { it.isNotBlank() }?.let { uspPrivacyString ->
                builder.addQueryParameter(uspPrivacyString, "iabuspstring")
            }
            // The test mode and blocking flags are sent only when set, as 1 for true and 0 for
            // false.
            userProperties.testMode?.let { testMode ->
                builder.addQueryParameter(if (testMode) 1 else 0, "tfcd")
            }
            userProperties.blocking?.let { blocking ->
                builder.addQueryParameter(if (blocking) 1 else 0, "tfua")
            }
            builder.addQueryParameter(SdkEnvironment.getUserAgent(), "ua")

            val uri = Uri.parse(builder.toString())
            // This check runs on the parsed builder output before it is returned.
            SdkEnvironment.checkNotNull(uri)
            return uri
        }
    }

    companion object {
        /**
         * This list order fixes the order of entries in the aap parameter.
         */
        @JvmField
        val bidderNames: List<String> = listOf("amznhb", "prebid", "fb", "vungle")
    }
}
