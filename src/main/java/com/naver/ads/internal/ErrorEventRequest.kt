/*
 * Builds the HTTP POST that reports an ErrorEventLog. The factory creates one request per call,
 * and getResult returns a task that first fetches the advertising identifier. On the default
 * deferred executor, that task then assembles a UTF-8 JSON body from the event, app info and
 * device properties, and wraps it with the neloUrl endpoint and timeouts in HttpRequestProperties.
 * The task is built once per request instance and shared by every later getResult call.
 */
package com.naver.ads.internal

import identifier.AdIdentifierInfo
import android.net.Uri
import app.network.request.AdCall
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import app.errorlog.AdEnvironment
import app.errorlog.fetchAdvertisingInfo
import app.deferred.CancellationToken
import app.deferred.Task
import org.json.JSONObject
import app.network.BaseRequest
import util.SdkEnvironment

internal class ErrorEventRequest(
    private val errorEvent: ErrorEventLog,
    cancellationToken: CancellationToken?
) : BaseRequest(cancellationToken, 5) {

    /**
     * Each create call yields a fresh ErrorEventRequest for the same event, so each call gets its
     * own cancellation token and its own lazily built task.
     */
    class ErrorEventRequestFactory(
        private val errorEvent: ErrorEventLog
    ) : AdCall.AdCallFactory {
        override fun create(cancellationToken: CancellationToken?): AdCall {
            return ErrorEventRequest(errorEvent, cancellationToken)
        }
    }

    /**
     * lazy delays the advertising-info fetch until the first getResult call and keeps that one
     * task, so repeated calls neither fetch again nor rebuild the body.
     */
    private val deferredRequestProperties: Task<HttpRequestProperties> by lazy {
        AdEnvironment.fetchAdvertisingInfo().continueWith(
            { task: Task<AdIdentifierInfo> ->

                val advertisingId = if (task.isSuccessful()) {
                    task.getResult() ?: AdIdentifierInfo.DEFAULT
                } else {
                    AdIdentifierInfo.DEFAULT
                }

                val uri = Uri.parse(errorEvent.neloUrl)
                val headers = HttpHeaders()
                headers.addHeader("Content-Type", "application/json;charset=UTF-8")

                val application = AdEnvironment.appInfo
                val deviceProperties = AdEnvironment.getDeviceProperties()
                val request = JSONObject().apply {
                    put("projectName", errorEvent.projectName)
                    put("projectVersion", errorEvent.projectVersion)
                    put("nasVersion", "1.8.3")
                    put("nasUserId", errorEvent.nasUserId)
                    put("exception", errorEvent.stackTrace)
                    // A null cause or message drops its key from the body, since JSONObject.put
                    // removes a key when given null.
                    put("cause", errorEvent.cause)
                    put("body", errorEvent.message)
                    put("breadcrumbs", errorEvent.breadcrumbs)
                    // A null advertising ID is sent as the literal unknown instead of dropping the
                    // field.
                    put("adId", advertisingId.getAdvertisingId() ?: "unknown")
                    put("isLimitAdTrackingEnabled", advertisingId.isLimitAdTrackingEnabled())
                    put("appName", application.appName)
                    put("appVersion", application.appVersion)
                    put("appPackageName", application.packageName)
                    put("appInstallerPackageName", AdEnvironment.appInfo.installerPackageName)
                    put("networkType", deviceProperties.networkType.getDetailedName())
                    put("carrier", deviceProperties.networkCarrierName)
                    put("manufacturer", deviceProperties.manufacturer)
                    put("deviceModel", deviceProperties.deviceModel)
                    put("osVersion", deviceProperties.osVersion)
                    put("locale", deviceProperties.locale)
                    put("isEmulator", deviceProperties.isEmulator)
                    put("isRooted", deviceProperties.isDeviceRooted)
                    put("extras", errorEvent.extras)
                }
                // The body is encoded as UTF-8 to match the charset declared in the Content-Type
                // header.
                val body = request.toString().toByteArray(Charsets.UTF_8)

                // Values are in milliseconds; the checks below throw if the connect or read
                // timeout is not positive or the call timeout is negative.
                val connectTimeoutMillis = 3000
                val readTimeoutMillis = 10000
                val callTimeoutMillis = 0
                SdkEnvironment.checkGreaterThan(
                    connectTimeoutMillis,
                    0,
                    "ConnectTimeoutMillis must be greater than 0."
                )
                SdkEnvironment.checkGreaterThan(
                    readTimeoutMillis,
                    0,
                    "ReadTimeoutMillis must be greater than 0."
                )
                require(callTimeoutMillis >= 0) {
                    "CallTimeoutMillis must be greater that or equal to 0."
                }

                HttpRequestProperties(
                    uri,
                    HttpMethod.POST,
                    headers,
                    body,
                    connectTimeoutMillis,
                    readTimeoutMillis,
                    false,
                    false
                )
            },
            DeferredExecutors.defaultExecutor()
        )
    }

    override fun getResult(): Task<HttpRequestProperties> {
        return deferredRequestProperties
    }
}
