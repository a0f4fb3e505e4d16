package app.network.request

import app.network.response.TaggedRequest
import com.naver.ads.network.BaseCaller

/**
 * Outcome of a caller's request: onRequest when it goes out, then onResponse or onError. Written
 * from its callers.
 */
interface ResponseCallback<T> {
    fun onRequest(rawRequest: TaggedRequest) {}

    fun onResponse(caller: BaseCaller<T>, response: Response<T>)

    fun onError(caller: BaseCaller<T>, e: Exception)
}
