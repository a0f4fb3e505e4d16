package request

import app.deferred.CancellationToken
import app.network.request.Request
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.DefaultResponse

/**
 * A caller whose answer is kept as its raw body (tracking beacons, event logs); written from its
 * callers.
 */
class HttpCaller(
    requestFactory: Request.Factory,
    cancellationToken: CancellationToken?,
    tags: Map<*, *>,
) : BaseCaller<DefaultResponse>(requestFactory, cancellationToken, tags) {
    override fun parse(body: String): DefaultResponse = DefaultResponse(body)
}
