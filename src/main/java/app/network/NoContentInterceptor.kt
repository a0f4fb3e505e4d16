/*
 * Rewrites a 204 response to 200 once the call returns and leaves every other status as it is;
 * newBuilder keeps the rest of the response.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class NoContentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // 204 No Content is passed on as 200
        return if (response.code == 204) {
            response.newBuilder().code(200).build()
        } else {
            response
        }
    }
}
