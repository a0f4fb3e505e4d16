package app.network.response

import androidx.compose.ui.graphics.p_2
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
) : p_2(cancellationToken) {

    constructor(properties: HttpRequestProperties) : this(null, properties, emptyMap())

    override fun t(): CancellationToken? {
        return cancellationToken
    }
}
