/*
 * Represents a response whose body is still an open input stream. readBody drains that stream into
 * a byte array and closes it, and close releases the stream without reading it.
 */
package app.network.response

import app.util.Validate
import com.naver.ads.network.raw.HttpHeaders
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * 上流から取得したHttpResponse
 */
class StreamHttpResponse(
    val request: TaggedRequest,
    override val statusCode: Int,
    override val headers: HttpHeaders,
    /**
     * 上流から受け取ったBodyStream
     */
    val bodyStream: InputStream
) : HttpResponse(request, statusCode, headers) {

    override fun readBody(): ByteArray {
        Validate.checkReadable()
        return bodyStream.use {
            // The buffer starts at the larger of the default buffer size and the stream's
            // available byte estimate, and grows as more bytes arrive.
            val outputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, it.available()))
            val bs = ByteArray(DEFAULT_BUFFER_SIZE)
            var readCount: Int
            while (true) {
                readCount = it.read(bs)
                // read returns -1 only at end of stream; a zero count just writes nothing and
                // loops again.
                if (readCount < 0) {
                    break
                }
                outputStream.write(bs, 0, readCount)
            }
            outputStream.toByteArray()
        }
    }

    override fun close() {
        bodyStream.close()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamHttpResponse) return false

        if (request != other.request) return false
        if (statusCode != other.statusCode) return false
        if (headers != other.headers) return false
        // The stream is compared with its own equals, not by content, so two responses are equal
        // only if their streams compare equal.
        if (bodyStream != other.bodyStream) return false

        return true
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + headers.hashCode()
        result = 31 * result + bodyStream.hashCode()
        return result
    }

    override fun toString(): String {
        return "AsyncHttpResponse(request=$request, statusCode=$statusCode, headers=$headers, body=$bodyStream)"
    }
}
