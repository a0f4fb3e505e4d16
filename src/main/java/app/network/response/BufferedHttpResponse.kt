/*
 * Holds a response whose body has been fully read into memory, so the body can be read any number
 * of times and closing has nothing to release. It is built from a stream response, copying that
 * response's request, status and headers.
 */
package app.network.response

import com.naver.ads.network.raw.HttpHeaders

/**
 * 上流から取得
 */
class BufferedHttpResponse
private constructor(
    val request: TaggedRequest,
    override val statusCode: Int,
    override val headers: HttpHeaders,
    val body: ByteArray
) : HttpResponse(request, statusCode, headers) {

    // The stream response's readBody runs here, so its body stream is consumed and closed during
    // construction.
    constructor(streamHttpResponse: StreamHttpResponse) : this(
        streamHttpResponse.request,
        streamHttpResponse.statusCode,
        streamHttpResponse.headers,
        streamHttpResponse.readBody()
    )

    override fun readBody(): ByteArray {
        return body
    }

    override fun close() {
        // do NOP.
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as BufferedHttpResponse

        if (request != other.request) return false
        if (statusCode != other.statusCode) return false
        if (headers != other.headers) return false
        // Arrays are compared by content, matching contentHashCode in hashCode; a plain != on
        // arrays would compare identity.
        if (!body.contentEquals(other.body)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + headers.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "BufferedHttpResponse(request=$request, statusCode=$statusCode, headers=$headers, body=${body.contentToString()})"
    }
}
