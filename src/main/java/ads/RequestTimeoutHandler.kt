package ads

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdMediationPicker
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingEvent
import com.naver.gfpsdk.provider.GfpAdAdapter
import util.HandlerTimer
import kotlin.jvm.internal.FunctionAdapter

class RequestTimeoutHandler(
    private val loader: AdMediationPicker<out GfpAdAdapter>
) : HandlerTimer.Callback, FunctionAdapter {

    /**
     * Exposes this handler's timeout action so that adapters wrapping the same function compare
     * equal.
     */
    override fun getFunctionDelegate(): Function<*> = this::onRequestTimeout

    override fun onRequestTimeout() {
        val errorType = GfpErrorType.LOAD_REQUEST_TIMEOUT_ERROR
        val timeoutError = GfpError(
            "GFP_REQUEST_TIMEOUT",
            errorType,
            errorType.defaultErrorMessage,
            EventTrackingStatType.TIMEOUT
        )

        // The error is logged only when a tracker is set, but loader.e always receives it.
        loader.eventTracker?.let { tracker ->
            // Time elapsed since the load started, or 0 if it never started
            val loadTime = loader.pendingTimeout?.let { System.currentTimeMillis() - it.toLong() } ?: 0L
            // Only the error, the load time and the ad call response time are set.
            val eventLogRecorder = EventReporterQueries(null, null, timeoutError, null, loadTime, loader.adCallResTime)
            tracker.dispatch(TrackingEvent.LOAD_ERROR, eventLogRecorder.toMap())
        }
        loader.notifyError(timeoutError)
    }

    /**
     * Equality and hashCode both rest on the wrapped function, keeping them consistent.
     */
    override fun equals(other: Any?): Boolean =
        if (other is HandlerTimer.Callback && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    private companion object {
        const val EVENT_ID: Int = 203
    }

}
