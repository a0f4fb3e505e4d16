/*
 * Expands macros in tracking URL templates and sends each resulting URL as a GET request.
 * expandMacros puts device and random values on top of the caller's macros and replaces names
 * written as [NAME] or %%NAME%%. It then sets any known name that is still left to "-1".
 * dispatchUrls builds a request for each expanded URL, drops any that fail to build, and passes
 * each call to DeferredUtils.runAsync.
 */
package com.naver.ads.internal.video

import android.net.Uri
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import app.deferred.DeferredUtils
import app.errorlog.AdEnvironment
import request.HttpCaller
import app.network.request.DefaultRequest
import validation.Assertions
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object TrackingUrlDispatcher {

    /**
     * runCatching with getOrNull means a URL whose request fails to build is skipped without
     * affecting the others.
     */
    fun dispatchUrls(urlTemplates: List<String>, macros: Map<String, String?>) {
        // Map each expanded URL to a GET request call
        resolveUrls(urlTemplates, macros)
            .map { url ->
                runCatching {
                    val uri = Uri.parse(url)
                    val headers = HttpHeaders()
                    headers.addHeader("User-Agent", Assertions.userAgent())
                    // The connect and read timeouts are fixed at 10 seconds. The call timeout of 0
                    // passes the check below but is never given to HttpRequestProperties.
                    val connectTimeoutMillis = 10000
                    val readTimeoutMillis = 10000
                    val callTimeoutMillis = 0
                    Assertions.checkGreaterThan(
                        connectTimeoutMillis,
                        0,
                        "ConnectTimeoutMillis must be greater than 0."
                    )
                    Assertions.checkGreaterThan(
                        readTimeoutMillis,
                        0,
                        "ReadTimeoutMillis must be greater than 0."
                    )
                    require(callTimeoutMillis >= 0) {
                        "CallTimeoutMillis must be greater that or equal to 0."
                    }
                    HttpRequestProperties(
                        uri,
                        HttpMethod.GET,
                        headers,
                        null,
                        connectTimeoutMillis,
                        readTimeoutMillis,
                        false,
                        false
                    )
                }.getOrNull()
            }
            .filterNotNull()
            .map { request ->
                HttpCaller(
                    DefaultRequest.Factory(request),
                    null,
                    emptyMap<String, String>()
                )
            }
            .forEach { call ->
                // Dispatch each URL as a separate call
                DeferredUtils.runAsync { call.execute() }
            }
    }

    fun dispatchUrl(urlTemplate: String, macros: Map<String, String?>) {
        dispatchUrls(listOf(urlTemplate), macros)
    }

    fun resolveUrls(urlTemplates: List<String>, macros: Map<String, String?>): List<String> {
        return urlTemplates.map {
            expandMacros(it, macros)
        }.toList()
    }

    private fun expandMacros(url: String, macros: Map<String, String?>): String {
        // Populate Device/Internal macros
        val advertisingProperties = AdEnvironment.advertisingProperties
        // Device entries are set after copying the caller's map, so they replace any caller entry
        // with the same key.
        val macrosWithDevice = macros.toMutableMap<String, String?>().apply {
            set("IFA", advertisingProperties.advertisingId())
            set("IFATYPE", "aaid")
            set(
                "LIMITADTRACKING",
                (advertisingProperties.isLimitAdTrackingEnabled()?.compareTo(false) ?: 0).toString()
            )
            set("DEVICEUA", Assertions.userAgent())
            set("SERVERSIDE", "0")
            set("TIMESTAMP", currentTimestamp())
            // One value is shared by CACHEBUSTING, RANDOM and random, so all three match within a
            // URL.
            val cachebuster = randomCacheBuster()
            set("CACHEBUSTING", cachebuster)
            set("RANDOM", cachebuster)
            set("random", cachebuster)
        }

        // First pass: Resolve populated macro values
        val reprocessedUrl = replaceMacros(url, macrosWithDevice)

        // Find all unresolved macros
        val unresolvedMacroValues =
            Regex("[^\\[\\]]+(?=])").findAll(reprocessedUrl).map { it.value }.toList().ifEmpty {
                return reprocessedUrl
            }

        // Only names in VastMacros.getKnownNames() get "-1". Other bracketed text stays in the
        // URL.
        val secondPassMacros = unresolvedMacroValues
            .mapNotNull { macro ->
                when {
                    // Known macros left unresolved are set to "-1"
                    macro in VastMacros.getKnownNames() -> macro to "-1"
                    else -> null
                }
            }.toMap()

        // Second pass: Replace the remaining known macros
        return replaceMacros(reprocessedUrl, secondPassMacros)
    }

    private fun replaceMacros(url: String, macros: Map<String, String?>): String {
        // Null or blank values are dropped, so their placeholders stay in place for the second
        // pass. Each key matches as [KEY] or %%KEY%% and is replaced by its Uri.encode'd value, so
        // "a b" becomes "a%20b".
        return macros.mapNotNull { (key, value) -> (key to value).takeUnless { value.isNullOrBlank() } }
            .fold(url) { input, (key, value) ->
                input.replace(Regex("(?:\\[|%%)($key)(?:]|%%)"), Uri.encode(value))
            }
    }

    /**
     * nextInt(90000000) returns 0..89999999. Adding 10000000 gives 10000000..99999999, which is
     * always eight digits.
     */
    private fun randomCacheBuster(): String = SecureRandom().nextInt(90000000)
        .plus(10000000)
        .toString()

    private fun currentTimestamp(): String {
        // The timestamp includes milliseconds and a numeric zone offset such as +0900, in the
        // device's default time zone.
        val timezoneDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }
        return timezoneDateFormat.format(Date())
    }
}
