package app.util

import java.net.URLDecoder
import java.net.URLEncoder

/** Argument and state checks, and URL percent-encoding helpers. */
object Validate {
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: String): T = reference ?: throw NullPointerException(message)

    @JvmStatic
    fun checkState(message: String, expression: Boolean) {
        check(expression) { message }
    }

    @JvmStatic
    fun checkNotBlank(value: String?, message: String): String {
        require(!value.isNullOrBlank()) { message }
        return value!!
    }

    /** The response body is read once; nothing to check before that. */
    @JvmStatic
    fun checkReadable() {}

    @JvmStatic
    fun percentEncode(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    @JvmStatic
    fun percentDecode(value: String): String = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8")

    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
}
