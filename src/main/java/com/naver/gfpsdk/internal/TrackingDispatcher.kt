/*
 * Sends tracking requests for ad lifecycle events to two tracker maps keyed by TrackingEvent. Each
 * send method turns its query object into a map and passes it to dispatch. dispatch sends the
 * event's primary trackers with those parameters and then its secondary trackers with none. For
 * each tracker that qualifies, sendTrackers releases it, builds a GET URL from its version and
 * name strings, and runs the call in the background. Outcomes are logged and, when the listener
 * has a reporter, passed on to it.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import com.naver.ads.NasLogger
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.DefaultResponse
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import concurrent.DeferredCallbacks
import app.deferred.DeferredUtils
import app.network.response.HttpUrlBuilder
import app.network.response.TaggedRequest as Request
import validation.Assertions
import app.network.request.Response as CallResponse
import app.network.request.ResponseCallback

class TrackingDispatcher(
    private val primaryTrackers: EventTrackerMap,
    private val secondaryTrackers: EventTrackerMap,
    listener: TrackingListener?
) {

    private val listener: TrackingListener? = listener

    interface TrackingListener

    /**
     * One instance is made per request. It keeps the request given to onRequest so both outcomes
     * can log its URI, which is null if onRequest never ran.
     */
    private inner class TrackingResponseCallback : ResponseCallback<DefaultResponse> {

        private var rawRequest: Request? = null

        override fun onRequest(rawRequest: Request) {
            this.rawRequest = rawRequest
        }

        override fun onResponse(caller: BaseCaller<DefaultResponse>, response: CallResponse<DefaultResponse>) {
            val httpUrl = rawRequest?.properties?.uri
            NasLogger.d(
                "B",
                "Success, Uri=$httpUrl"
            )
            (listener as AdMediationPicker.ReporterHolder?)?.let { holder ->
                httpUrl?.toString()
                holder.reporter?.onStateFinished()
            }
        }

        override fun onError(caller: BaseCaller<DefaultResponse>, e: Exception) {
            val reportingUrl = rawRequest?.properties?.uri
            NasLogger.w(
                "B",
                "Failure, Uri=$reportingUrl, errorMessage=${e.message}"
            )
            (listener as AdMediationPicker.ReporterHolder?)?.let { holder ->
                reportingUrl?.toString()
                e.message
                holder.reporter?.onStateStarted()
            }
        }
    }

    fun sendAttached(ae: EventReporterQueries) {
        dispatch(TrackingEvent.ATTACHED, ae.toMap())
    }

    fun sendViewableImpression(ae: EventReporterQueries) {
        dispatch(TrackingEvent.VIEWABLE_IMPRESSION, ae.toMap())
    }

    fun sendRenderedImpression(ae: EventReporterQueries) {
        dispatch(TrackingEvent.RENDERED_IMPRESSION, ae.toMap())
    }

    fun sendAckImpression(ae: EventReporterQueries) {
        dispatch(TrackingEvent.ACK_IMPRESSION, ae.toMap())
    }

    fun sendStartError(ae: EventReporterQueries) {
        dispatch(TrackingEvent.START_ERROR, ae.toMap())
    }

    fun sendClicked(ae: EventReporterQueries) {
        dispatch(TrackingEvent.CLICKED, ae.toMap())
    }

    fun sendLoadError(ae: EventReporterQueries) {
        dispatch(TrackingEvent.LOAD_ERROR, ae.toMap())
    }

    fun dispatch(event: TrackingEvent, params: Map<String, Any?>?) {
        // Secondary trackers are sent without the event parameters.
        sendTrackers((primaryTrackers[event] ?: ArrayList()).toList(), params)
        // An event with no entry in a map sends nothing from that map; toList sends from a copy of
        // the stored list.
        sendTrackers((secondaryTrackers[event] ?: ArrayList()).toList(), null)
    }

    private fun sendTrackers(trackers: List<AdapterLifecycle?>?, params: Map<String, Any?>?) {
        trackers ?: return
        for (adapter in trackers) {
            if (adapter != null) {
                // A tracker is skipped only when it is both ready and loaded. One that is not
                // ready, or ready but not loaded, is released and sent.
                val adapterObject = if (adapter.isReady) {
                    if (adapter.isLoaded) {
                        null
                    } else {
                        adapter
                    }
                } else {
                    adapter
                }
                if (adapterObject != null) {
                    adapterObject.release()
                    val adVersion = adapter.getAdapterVersion()
                    val adName = adapter.getAdapterName()
                    // A null or blank version yields no URI and only the warning below. A
                    // non-blank name is appended as path segments.
                    val urlString = adVersion?.takeUnless { it.isBlank() }
                    val uri = urlString?.let { url ->
                        val httpUrl = HttpUrlBuilder.UrlParser.parse(url)
                        adName?.takeUnless {
                            it.isBlank()
                        }?.let { httpUrl.addPathSegments(it) }
                        // With no parameters, the URL is used as built. Otherwise the entries are
                        // added as query parameters, unless the parser returned INVALID, in which
                        // case the URL goes out without them.
                        val queryParams = params?.takeUnless { it.isEmpty() } ?: return@let httpUrl
                        if (httpUrl == HttpUrlBuilder.INVALID) {
                            NasLogger.w("e", "Invalid HttpUrlBuilder.")
                        } else {
                            queryParams.entries.forEach { httpUrl.addQueryParameter(it.value, it.key) }
                        }
                        return@let httpUrl
                    }
                    if (uri != null) {
                        // Every tracking request is a GET that carries the SDK's User-Agent
                        // header.
                        val headers = HttpHeaders().apply { addHeader("User-Agent", Assertions.userAgent()) }
                        val properties = HttpRequestProperties(Uri.parse(uri.toString()), HttpMethod.GET, headers)
                        val caller = HttpCallerFactory.create(properties)
                        val responseCallback = TrackingResponseCallback()
                        // Exceptions thrown by the background call are passed to the same onError,
                        // so they are logged like a failed response.
                        DeferredCallbacks.addFailureCallback(
                            DeferredUtils.runAsync { caller.execute(responseCallback) }
                        ) { exception -> responseCallback.onError(caller, exception) }
                    } else {
                        NasLogger.w("B", "Uri is blank.")
                    }
                }
            }
        }
    }

    companion object {

        const val defaultFlags = 0x00000000
    }
}
