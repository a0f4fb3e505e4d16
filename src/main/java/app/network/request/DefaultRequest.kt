/*
 * Wraps fixed HTTP request properties and an optional cancellation token as a request whose result
 * task is completed at construction with those same properties. Equality and hashing use only the
 * properties and the token. The nested factory builds one such request per token it is given.
 */
package app.network.request

import app.deferred.CancellationToken
import app.deferred.Task
import app.network.BaseRequest
import app.util.Validate
import com.naver.ads.network.raw.HttpRequestProperties
import deferred.DeferredTask

public final class DefaultRequest(
    public final val httpRequestProperties: HttpRequestProperties,
    public final val cancellationToken: CancellationToken?
) : BaseRequest(cancellationToken, 5) {

    // Already completed with the request properties.
    @JvmField
    public final val result: DeferredTask<HttpRequestProperties> = DeferredTask<HttpRequestProperties>().also {
        // trySetResult on a fresh task is expected to succeed; if it returns false, checkState
        // fails and construction aborts.
        Validate.checkState("Cannot set the result.", it.trySetResult(httpRequestProperties))
    }

    public final override fun getResult(): Task<HttpRequestProperties> {
        return result
    }

    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultRequest) return false
        if (httpRequestProperties != other.httpRequestProperties) return false
        if (cancellationToken != other.cancellationToken) {
            return false
        }
        return true
    }

    public final override fun hashCode(): Int {
        // A null token adds 0, so two requests with equal properties and no token hash alike.
        return httpRequestProperties.hashCode() * 31 + (cancellationToken?.hashCode() ?: 0)
    }

    public final override fun toString(): String {
        return "DefaultRequest(httpRequestProperties=" + httpRequestProperties + ", cancellationToken=" + cancellationToken + ")"
    }

    public final class Factory(
        public final val httpRequestProperties: HttpRequestProperties
    ) : Request.Factory {

        /**
         * Each call returns a new request, and two calls with the same token yield equal requests.
         */
        public final override fun create(cancellationToken: CancellationToken?): Request {
            return DefaultRequest(httpRequestProperties, cancellationToken)
        }
    }
}
