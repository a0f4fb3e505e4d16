package app.network.request

import app.deferred.CancellationToken
import app.deferred.Task
import com.naver.ads.network.raw.HttpRequestProperties

/**
 * A request a caller sends: it hands out its HTTP properties as a deferred result (an ad call may
 * still be gathering its parameters). Written from its callers (DefaultRequest, the SDK callers).
 */
abstract class Request {
    abstract fun getResult(): Task<HttpRequestProperties>

    /** The token that cancels this request; null when it cannot be cancelled. */
    open fun cancellationToken(): CancellationToken? = null

    /** Builds a request for each call of a caller. */
    interface Factory {
        fun create(cancellationToken: CancellationToken?): Request
    }
}
