package app.network.response

import app.deferred.CancellationToken
import com.naver.ads.network.raw.HttpRequestProperties

/**
 * 上流に送信したリクエスト
 *
 * @property cancellationToken CancellationToken to cancel the request
 * @property properties HttpRequestProperties to be sent upstream
 * @property tags Map of extra data
 */
class TaggedRequest(
    val cancellationToken: CancellationToken?,
    val properties: HttpRequestProperties,
    val tags: Map<Any, Any>,
) {

    constructor(properties: HttpRequestProperties) : this(null, properties, emptyMap())

    fun cancellationToken(): CancellationToken? {
        return cancellationToken
    }
}
