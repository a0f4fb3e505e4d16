/*
 * Adds a User-Agent header, any WebView cookies stored for the request URL and the current access
 * token to each outgoing OkHttp request, then passes it on down the chain.
 */
package app.network

import android.net.Uri
import android.webkit.CookieManager
import app.res.AppInfo
import app.version.VersionInfo
import com.norteto.data.auth.AuthRepository
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI

class AuthHeaderInterceptor(
    val appInfo: AppInfo,
    val authRepository: AuthRepository
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cookieManager = CookieManager.getInstance()

        // cookies are looked up by scheme, host, port and path only
        val requestUri = Uri.parse(request.url.toString())
        val url = URI(requestUri.scheme, null, requestUri.host, requestUri.port, requestUri.path, null, null)

        val builder = request.newBuilder()
            .addHeader("User-Agent", VersionInfo.userAgent(appInfo))

        // cookie
        cookieManager.getCookie(url.toString())?.let {
            builder.addHeader("Cookie", it)
        }

        // access token
        synchronized(authRepository) {
            authRepository.getAccessToken()?.let {
                builder.addHeader("x-et-token", it)
            }
        }

        return chain.proceed(builder.build())
    }
}
