package app.interceptor

import com.zalrivia.everytime.app.EverytimeAppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the request with the app's cookies for its URL, as the WebView and the API share a session.
 */
class AppInfoInterceptor(private val appInfo: EverytimeAppInfo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        try {
            android.webkit.CookieManager.getInstance().getCookie(request.url.toString())?.let {
                builder.header("Cookie", it)
            }
        } catch (ignored: Exception) {
        }
        return chain.proceed(builder.build())
    }
}
