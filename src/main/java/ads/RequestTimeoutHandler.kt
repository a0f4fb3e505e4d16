package ads

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.C_2
import com.naver.gfpsdk.internal.d0_2
import com.naver.gfpsdk.internal.z_2
import com.naver.gfpsdk.provider.GfpAdAdapter
import handler.HandlerTimer
import kotlin.jvm.internal.FunctionAdapter

class RequestTimeoutHandler(
    private val loader: C_2<GfpAdAdapter>
) : HandlerTimer.Callback, FunctionAdapter {

    /**
     * Exposes loader::reachedToRequestTimeout so that adapters wrapping the same function compare
     * equal.
     */
    override fun getFunctionDelegate(): Function<*> = loader::reachedToRequestTimeout

    override fun onRequestTimeout() {
        val errorType = GfpErrorType.LOAD_REQUEST_TIMEOUT_ERROR
        val timeoutError = GfpError(
            "GFP_REQUEST_TIMEOUT",
            errorType,
            errorType.defaultErrorMessage,
            EventTrackingStatType.TIMEOUT
        )

        // The error is logged only when a tracker is set, but loader.e always receives it.
        loader.p?.let { tracker ->
            // Time elapsed since the load started, or 0 if it never started
            val loadTime = loader.n?.let { System.currentTimeMillis() - it.toLong() } ?: 0L
            val eventLogRecorder = z_2(timeoutError, loadTime, loader.q, EVENT_ID)
            tracker.a(d0_2.LOAD_ERROR, eventLogRecorder.c())
        }
        loader.e(timeoutError)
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
