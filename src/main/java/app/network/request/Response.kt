package app.network.request

import app.network.response.HttpResponse

/**
 * Result of a request.
 *
 * @property body body of http response
 */
public final class Response<T>(
    public final val body: T,
    public final val rawResponse: HttpResponse
) {

    init {
        // Reads the raw response's status code and headers up front.
        rawResponse.statusCode
        rawResponse.headers
    }

    public final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response<*>) return false
        if (body != other.body) return false
        if (rawResponse != other.rawResponse) {
            return false
        }
        return true
    }

    public final override fun hashCode(): Int {
        return (body?.hashCode() ?: 0) * 31 + rawResponse.hashCode()
    }

    public final override fun toString(): String {
        return "Response(body=" + body + ", rawResponse=" + rawResponse + ")"
    }
}
