/*
 * Passes each request on and then inspects the response. A 401 posts a LogoutEvent on the main
 * thread. On success, every Set-Cookie value is stored in the WebView cookie manager under the
 * request URL reduced to scheme, host, port and path, the same form AuthHeaderInterceptor reads
 * from.
 */
package app.network

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import org.greenrobot.eventbus.EventBus
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI

class CookieSyncInterceptor(
    val bus: EventBus
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // 401: logout
        if (response.code == 401) {
            // The post goes through a main-looper Handler because intercept runs off the main
            // thread; the 401 response is still returned to the caller.
            Handler(Looper.getMainLooper()).post { bus.post(auth.LogoutEvent(false)) }
        }

        // cookie update
        if (response.isSuccessful) {
            val cookieManager = CookieManager.getInstance()
            response.headers.names().forEach { key ->
                if (key.equals("set-cookie", ignoreCase = true)) {
                    response.headers(key).forEach {
                        val requestUri = Uri.parse(request.url.toString())
                        val url = URI(requestUri.scheme, null, requestUri.host, requestUri.port, requestUri.path, null, null)
                        cookieManager.setCookie(url.toString(), it)
                    }
                }
            }
        }
        return response
    }
}
