package app.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * When the Java system property `app.server` is set (e.g. http://127.0.0.1:18080), every request
 * goes to that scheme/host/port instead, keeping its path and query, with `Host` set to the host
 * the app asked for. Unset, nothing is added.
 */
class ServerRedirectInterceptor(private val server: okhttp3.HttpUrl) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val original = request.url
        val url = original.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(
            request.newBuilder()
                .url(url)
                .header("Host", original.host)
                .build()
        )
    }

    companion object {
        /** Adds the redirect to this client only when `app.server` is set. */
        @JvmStatic
        fun OkHttpClient.Builder.redirectToServer(): OkHttpClient.Builder {
            val server = System.getProperty("app.server")?.toHttpUrlOrNull() ?: return this
            return addInterceptor(ServerRedirectInterceptor(server))
        }
    }
}
