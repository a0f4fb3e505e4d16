package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the attachment clients; uploads go out as built.
 */
class AttachInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
