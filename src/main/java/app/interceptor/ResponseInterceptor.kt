package app.interceptor

import app.event.EventBus
import auth.LogoutEvent
import network.ForbiddenEvent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Watches every response of the main clients: 401 ends the session and 403 reports the server's
 * message, both through the app bus; the response itself goes on unchanged.
 */
class ResponseInterceptor(private val bus: EventBus) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        when (response.code) {
            401 -> bus.post(LogoutEvent(false))
            403 -> bus.post(ForbiddenEvent(response.message))
        }
        return response
    }
}
