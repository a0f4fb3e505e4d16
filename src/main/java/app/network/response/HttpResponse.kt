package app.network.response

import com.naver.ads.network.raw.HttpHeaders
import java.io.Closeable
import java.nio.charset.StandardCharsets

abstract class HttpResponse(
    request: TaggedRequest,
    open val statusCode: Int,
    open val headers: HttpHeaders,
) : Closeable {
    /**
     * Check if the given status code is in the success range, which is 200..399.
     */
    val isSuccessful: Boolean
        get() = statusCode in 200..399

    /**
     * Reads the whole body and returns it as ByteArray.
     *
     * @return ByteArray of the body
     */
    abstract fun readBody(): ByteArray


    /**
     * Reads the whole body and decodes it as UTF-8.
     *
     * @return String
     */
    fun readText(): String {
        return String(readBody(), StandardCharsets.UTF_8)
    }
}
