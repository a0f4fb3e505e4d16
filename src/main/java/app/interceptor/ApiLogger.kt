package app.interceptor

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes HTTP log lines of the main clients to logcat.
 */
class ApiLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("Api", message)
    }
}
