package app.network

import app.deferred.CancellationToken
import app.network.request.AdCall

/**
 * Base of the SDK's requests: keeps the cancellation token the caller passed; kind is the
 * request's kind number (5 for the plain ones). Written from its callers.
 */
abstract class BaseRequest(
    private val token: CancellationToken?,
    val kind: Int,
) : AdCall() {
    override fun cancellationToken(): CancellationToken? = token
}
