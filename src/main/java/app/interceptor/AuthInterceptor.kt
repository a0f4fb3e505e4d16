package app.interceptor

import com.norteto.data.auth.AuthRepository
import com.zalrivia.everytime.app.EverytimeAppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the access token of the logged-in user (header x-et-token, as AuthService uses) and the
 * app's cookies to each request of the main client.
 */
class AuthInterceptor(
    private val appInfo: EverytimeAppInfo,
    private val authRepository: AuthRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        try {
            android.webkit.CookieManager.getInstance().getCookie(request.url.toString())?.let {
                builder.header("Cookie", it)
            }
        } catch (ignored: Exception) {
        }
        synchronized(authRepository) {
            authRepository.getAccessToken()?.let { builder.header("x-et-token", it) }
        }
        return chain.proceed(builder.build())
    }
}
