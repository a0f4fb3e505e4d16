package app.network

import app.event.EventBus
import auth.LogoutEvent
import network.ForbiddenEvent
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Campus pick client's response watcher: 401 and 403 go to the app bus like on the main clients.
 */
class BusResponseInterceptor(private val bus: EventBus) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        when (response.code) {
            401 -> bus.post(LogoutEvent(false))
            403 -> bus.post(ForbiddenEvent(response.message))
        }
        return response
    }
}
