/*
 * Runs the SDK's one-time startup and its asynchronous initialization, and holds process-wide SDK
 * state such as user and SDK properties, tracking values and listeners. startup reads the
 * application's meta-data into SdkOptions and must succeed before initialization; initialize calls
 * it when it has not. initialize then does one of three things: it queues the caller's listener
 * while a request is in flight, answers at once if already initialized, or starts requestInit.
 * onInitializationResponse turns the response into an InitResult and updates log flags,
 * crash-report options and the active provider set. After that, every queued listener is notified
 * and the queue is cleared under the object's lock.
 */
package com.naver.gfpsdk.internal

import ads.DefaultSdkProperties
import ads.AdRequestInfo as DefaultUserProperties
import ads.SdkOptions
import ads.InitializationRequest
import analytics.GfpAnalyticsEvent
import analytics.GfpEventLogger
import android.content.Context
import android.content.pm.PackageManager
import app.errorlog.AdEnvironment
import prefs.SharedPreferencesHolder
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.inspector.deviceevent.DeviceEventInspector
import com.naver.gfpsdk.provider.ProviderType
import concurrent.DeferredCallbacks
import app.deferred.DeferredUtils
import useragent.UserAgentFactory as PropertyValues
import delegate.ValueDelegate
import flags.NasFlags
import ads2.GfpInitializer
import java.util.concurrent.CopyOnWriteArrayList
import nelo.NeloInitializer
import org.json.JSONException
import org.json.JSONObject
import properties.SdkProperties
import app.ads.AdRequestParams as UserProperties
import sync.LockObject

object InternalGfpSdk {

    /**
     * Outcome handed to initialization listeners; message holds either the success text or the
     * error message followed by its code in brackets.
     */
    class InitResult internal constructor(
        val successful: Boolean,
        val message: String
    ) : GfpInitializer.InitializationResult

    internal val LOG_TAG = InternalGfpSdk::class.java.simpleName

    /**
     * Set only at the end of a successful startup, so a startup that throws on a blank publisher
     * code runs again on the next call.
     */
    private var started = false
    private lateinit var appContext: Context
    var userId: String? = null

    var eventListener: GfpEventLogger? = null
    var initListener: NeloInitializer.InitCallback? = null

    /**
     * Read and written under synchronized(InternalGfpSdk) together with initialized, which turns
     * true only on a successful response, so a failed attempt leaves both false and the next
     * initialize sends a new request.
     */
    private var initializing = false
    internal var initialized = false
        private set

    /**
     * Holds listeners only while a request is in flight; it is emptied after each response is
     * delivered.
     */
    private val initCallbacks = CopyOnWriteArrayList<GfpInitializer.InitializationListener>()

    /**
     * Copied from each successful response; stays 0 until one arrives.
     */
    internal var lastTimestamp: Long = 0L

    /** Device tracking values ad requests carry (secure hash "dip", click id "t"); none until set. */
    class TrackingInfo(val secureHash: String? = null, val ci: String? = null)

    @JvmStatic
    var trackingInfo: TrackingInfo = TrackingInfo()

    var userProperties: UserProperties by ValueDelegate(
        DefaultUserProperties(
            null, null, null, null, null,
            emptyMap(), PropertyValues(), emptyMap(),
            null, null, null
        )
    )

    var sdkProperties: SdkProperties by ValueDelegate(DefaultSdkProperties())

    /**
     * Non-null only after a successful response that enables crash reporting; it then carries the
     * SDK version, the package prefixes crash reports cover and the GFP_PHASE value.
     */
    internal var sdkInfo: NeloInitializer.NeloReportOptions? = null
        private set

    private val lock = LockObject(1)

    @JvmStatic
    fun requestInit(context: Context) {
        // An empty service code is logged as null rather than as an empty string.
        logEvent(
            "sdk.initialize",
            mapOf(
                "publisherCd" to SdkOptions.publisherCdOption.value,
                "serviceCd" to SdkOptions.serviceCdOption.value.takeIf { it.isNotEmpty() }
            )
        )
        // The request runs in the background and its response is converted to an InitResult on the
        // callback executor; the block below receives that InitResult.
        DeferredCallbacks.addCallback(
            DeferredUtils.runAsync(InitializationRequest())
                .continueWith(
                    { response -> onInitializationResponse(response.result, true) },
                    DeferredExecutors.callbackExecutor.value
                )
        ) { initResult ->
            synchronized(InternalGfpSdk) {
                // This block takes the same lock as initialize, so a listener added from another
                // thread is either notified here or, once the lock is free, finds initializing
                // false.
                initializing = false
                if (initResult.successful) {
                    initialized = true
                }
                initCallbacks.forEach {
                    it.onInitializationComplete(initResult)
                }
                initCallbacks.clear()
            }
        }
    }

    @JvmStatic
    private fun initFailure(message: String): InitResult {
        logEvent("sdk.initialize.failure", mapOf("message" to message))
        return InitResult(successful = false, message = message)
    }

    @JvmStatic
    @Throws(JSONException::class)
    private fun onInitializationResponse(response: InitializationResponse, isApiResult: Boolean): InitResult {
        // An error with message Timeout and code 500, for example, becomes "Timeout. [500]".
        val initResult = if (response.error != null) {
            val errorMessage = response.error.run {
                "${message}. [${code}]"
            }
            initFailure(errorMessage)
        } else {
            lastTimestamp = response.lastTimestamp

            // The cache write runs asynchronously so it does not delay the result; callers passing
            // false skip it.
            if (isApiResult) {
                NasLogger.v(LOG_TAG, "Cache init response.")
                DeferredUtils.runAsync { EventTrackerCache.put(response, appContext) }
            }

            val logConfig = response.logConfig
            // A missing log config counts as crash reporting off; only an explicit true turns it
            // on.
            val enableReportCrash = logConfig?.crashReportEnable == true

            logEvent(
                "sdk.initialize.success",
                mapOf(
                    "isApiResult" to isApiResult,
                    "providers" to JSONObject().apply {
                        // Maps each provider type to its init place id; if a type repeats,
                        // JSONObject.put keeps the last value.
                        response.providers.forEach { put(it.type, it.initPlaceId) }
                    },
                    "crashReportEnable" to enableReportCrash,
                    "lastTimestamp" to response.lastTimestamp
                )
            )

            // The crash-detector flag is written only when an init listener is registered, and
            // NasFlags must already be initialized, otherwise IllegalStateException escapes from
            // the response handling.
            if (initListener != null) {
                val flags = Bundle()
                flags.putBoolean("com.naver.gfpsdk.CRASH_DETECTOR_ENABLED", enableReportCrash)
                synchronized(NasFlags.lock) {
                    if (!NasFlags.initialized) {
                        throw IllegalStateException("NasFlags is not initialized.")
                    }
                    NasFlags.flags.putAll(flags)
                }
            }

            sdkInfo = if (enableReportCrash) {
                NeloInitializer.NeloReportOptions(
                    sdkProperties.sdkVersion,
                    setOf(
                        "com.naver.gfpsdk.",
                        "com.iab.omid.library.navercorp."
                    ),
                    mapOf("GFP_PHASE" to sdkProperties.phase)
                )
            } else null

            // Render types with no matching ProviderType are dropped by mapNotNull. The active set
            // is rebuilt from all registered configurations each time, so a provider disabled by
            // an earlier response returns when a later one no longer lists it.
            val invalidProviders = response.invalidRenderTypes.mapNotNull {
                ProviderType.fromRenderType(it)
            }
            ProviderRegistry.activeProviderConfigurations =
                ProviderRegistry.providerConfigurations.filterNot {
                    it.providerType in invalidProviders
                }.toSet()
            for (invalidProvider in invalidProviders) {
                NasLogger.i(ProviderRegistry.logTag, "AP is disabled: $invalidProvider")
            }

            // Provider data is attached only to configurations that are still active; data for a
            // disabled or unregistered provider is ignored, and for a repeated type the last entry
            // wins.
            for (providerData in response.providers) {
                val providerType = ProviderType.fromRenderType(providerData.type)
                ProviderRegistry.activeProviderConfigurations.find {
                    it.providerType == providerType
                }?.providerData = providerData
            }

            InitResult(true, "GFP SDK is initialized.")
        }
        return initResult
    }

    @JvmStatic
    internal fun logEvent(
        category: String,
        customParams: Map<String, Any?>?
    ) {
        // Nothing is logged until eventListener is set, so events raised before then are dropped.
        eventListener?.logEvent(
            GfpAnalyticsEvent("gfp", category, customParams, "", 16)
        )
    }

    @JvmStatic
    fun startup(context: Context) {
        if (started) return

        logEvent(
            "sdk.startup",
            mapOf(
                "userId" to userId,
            )
        )

        // Falls back to the given context when it has no application context.
        appContext = context.applicationContext ?: context
        // The SDK's app facts and preferences (ad settings choice) read from here on.
        AdEnvironment.initialize(appContext)
        SharedPreferencesHolder.init(appContext)
        // The SDK's options come from the application's meta-data, under each option's key.
        runCatching {
            // A failure to read the application info is swallowed and leaves the options
            // unchanged. Values are stored as text, and autoInit becomes true only for the text
            // true in any letter case.
            appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
        }.getOrNull()?.let { metaData ->
            metaData.get(SdkOptions.publisherCdOption.key)?.let { SdkOptions.publisherCdOption.value = it.toString() }
            metaData.get(SdkOptions.serviceCdOption.key)?.let { SdkOptions.serviceCdOption.value = it.toString() }
            metaData.get(SdkOptions.autoInitOption.key)?.let { SdkOptions.autoInitOption.value = it.toString().toBoolean() }
        }
        // The publisher code may come from meta-data or be set beforehand. If it is blank, startup
        // stops here, before the device event inspector is registered and before started is set.
        if (SdkOptions.publisherCdOption.value.isBlank()) {
            throw IllegalStateException("com.naver.gfpsdk.PUBLISHER_CD metadata must have a string value.")
        }
        DeviceEventInspector.register(appContext)
        started = true
    }

    @JvmStatic
    fun initialize(context: Context, listener: GfpInitializer.InitializationListener?) {
        // The whole decision, including starting the request, runs under the lock the completion
        // block also takes, so a listener is either queued before results go out or sees the final
        // state.
        synchronized(this) {
            if (!started) {
                NasLogger.i(LOG_TAG, "InternalGfpSdk is not started.")
                startup(context)
            }
            if (initializing) {
                listener?.let { initCallbacks.add(it) }
            } else if (initialized) {
                // Already initialized: the listener is answered on the calling thread and no new
                // request is made.
                listener?.onInitializationComplete(InitResult(true, "GFP SDK is initialized."))
            } else {
                initializing = true
                listener?.let { initCallbacks.add(it) }
                requestInit(context)
            }
        }
    }
}
