/*
 * Connects an ad-call request to the AdMediationPicker given at construction. onRequest records a
 * requested event, onError reports a GfpError through notifyError, and onResponse either loads a
 * non-empty response into the picker or reports an error. On success the picker's eventLog,
 * adInfo, adQueue, adCallResTime and adapterExtras are all written before pick() is called. Apart
 * from the picker and the adapter class set, the handler keeps no state of its own.
 */
package ads

import app.deferred.DeferredUtils
import app.network.request.Response
import app.network.request.ResponseCallback
import app.network.response.TaggedRequest
import com.naver.ads.NasLogger
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.RequestException
import com.naver.ads.network.UnmarshallException
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.ActiveViewImpressionType
import com.naver.gfpsdk.internal.AdCallResponse
import com.naver.gfpsdk.internal.AdMediationPicker
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.provider.GfpAdAdapter
import java.util.concurrent.CancellationException

internal class AdCallResponseHandler(
    private val adLoader: AdMediationPicker<out GfpAdAdapter>,
    private val adapterClasses: Set<Class<out GfpAdAdapter>>
) : ResponseCallback<AdCallResponse> {

    override fun onError(caller: BaseCaller<AdCallResponse>, e: Exception) {
        NasLogger.w("C", e.message)

        // Only the exception type decides the code. Parse failures get LOAD_PARSE_WF_ERROR and
        // every other case gets LOAD_REQUEST_WF_ERROR, with cancellation reported as an internal
        // error rather than a network error.
        val (errorType, errorCode) = when (e) {
            is RequestException -> GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_SERVER_ERROR"
            is UnmarshallException -> GfpErrorType.LOAD_PARSE_WF_ERROR to "GFP_INTERNAL_ERROR"
            is CancellationException -> GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_INTERNAL_ERROR"
            else -> GfpErrorType.LOAD_REQUEST_WF_ERROR to "GFP_NETWORK_ERROR"
        }

        val error = GfpError(
            errorCode,
            errorType,
            e.message ?: errorType.defaultErrorMessage,
            EventTrackingStatType.ERROR
        )
        adLoader.notifyError(error)
    }

    override fun onRequest(rawRequest: TaggedRequest) {
        // Builds a key-to-value map from the raw query. A missing query, or any exception while
        // parsing, gives an empty map. For example, "a=1&b&c=2=3" gives {a=1, b=, c=2}. If a key
        // repeats, the later pair wins.
        val queryMap = rawRequest.properties.uri.query?.let {
            runCatching {
                it.split("&").associate {
                    val query = it.split("=")
                    when {
                        query.size == 1 -> query[0] to ""
                        query.size >= 2 -> query[0] to query[1]
                        else -> "" to ""
                    }
                }
            }.getOrDefault(emptyMap<String, String>())
        } ?: emptyMap<String, String>()

        adLoader.sendMediationLog("REQUESTED_AD_CALL", null)
        val event = AdRequestedEvent(queryMap, adapterClasses)
        adLoader.eventLog.add(event)
        adLoader.eventListener?.onStateChanged(event)
    }

    override fun onResponse(caller: BaseCaller<AdCallResponse>, response: Response<AdCallResponse>) {
        val adCall = response.body

        // Without a config the cached init response is always dropped
        var removeCache = adCall.config == null
        adCall.config?.let {
            // When a config is present, the cache is also dropped if sdkInitLastUpdateMillis is
            // zero or negative, or differs from InternalGfpSdk.lastTimestamp. So 0 drops it, while
            // a positive value equal to lastTimestamp keeps it.
            if (it.sdkInitLastUpdateMillis <= 0 || InternalGfpSdk.lastTimestamp != it.sdkInitLastUpdateMillis) {
                removeCache = true
            }
        }

        if (removeCache) {
            NasLogger.v(InternalGfpSdk.LOG_TAG, "Remove cached init response.")
            DeferredUtils.runAsync(ClearInitResponseTask())
        }

        adCall.takeIf { it.ads.isNotEmpty() }?.let {
            adLoader.sendMediationLog("RECEIVED_AD_CALL_RESPONSE", null)
            val responseEvent = AdResponseReceivedEvent(adCall)
            adLoader.eventLog.add(responseEvent)
            adLoader.eventListener?.onStateChanged(responseEvent)

            adLoader.adInfo = it.eventTracking

            it.ads.let { ads ->
                val adQueue = adLoader.adQueue
                // Clearing first means the queue holds only this response's ads, in response
                // order, with nothing left over from an earlier call.
                adQueue.clear()
                adQueue.addAll(ads)
            }

            // adCallResTime is the time elapsed since the stored pendingTimeout value. If that
            // value is null, the previous adCallResTime is kept and still written to the extras.
            adLoader.pendingTimeout?.let {
                adLoader.adCallResTime = System.currentTimeMillis().minus(it)
            }

            with(adLoader.adapterExtras) {
                putLong("adcall_response_time", adLoader.adCallResTime)
                putInt("gfp_no", adCall.randomNumber)

                // config 정보 설정
                putInt("video_skip_min", adCall.videoSkipMin)
                putInt("video_skip_after", adCall.videoSkipAfter)

                // When config is null, none of the active-view, auto-play or ad-choice extras are
                // written.
                adCall.config?.apply {
                    val activeViewImpressionConfig = viewableImpConfig?.let {
                        // A negative ratio or duration falls back to DEFAULT, as does a missing
                        // viewableImpConfig. Ratio is a percentage, so ratio 50 with ms 1000 gives
                        // 0.5 and 1000L, and anything above 100 is capped at 1.0.
                        if (it.ratio < 0 || it.ms < 0) {
                            return@let ActiveViewImpressionType.DEFAULT
                        }

                        val params = if (it.ratio > 100) {
                            1.0
                        } else {
                            it.ratio / 100.0
                        }

                        ActiveViewImpressionType(
                            params,
                            it.ms.toLong(),
                            "From Waterfall"
                        )
                    } ?: ActiveViewImpressionType.DEFAULT

                    putParcelable(
                        "active_vew_impression_type",
                        activeViewImpressionConfig
                    )

                    // 자동재생 설정
                    autoPlayConfig?.let {
                        putParcelable("video_auto_play_config", it)
                    }

                    putInt("video_adchoice", adChoice)
                }
            }

            adLoader.pick()
        } ?: run {
            NasLogger.w("C", "Ads is empty.")
            val error = GfpError(
                "GFP_RECEIVED_INVALID_PROPERTY",
                GfpErrorType.INIT_ERROR,
                "Ads is empty.",
                EventTrackingStatType.ERROR
            )
            adLoader.notifyError(error)
        }
    }
}
