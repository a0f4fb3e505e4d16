package common

import app.network.response.HttpResponse
import app.network.response.StreamHttpResponse
import app.network.response.TaggedRequest
import com.naver.ads.network.RequestException
import com.naver.ads.network.raw.HttpHeaders
import java.net.HttpURLConnection
import java.net.URL

/**
 * Written from its callers (com.naver.ads.internal.video.VastParser, BaseCaller): sends the request on the
 * calling thread, waiting at most timeoutMillis (when > 0) for the connection and for the answer.
 * An unreachable server throws its IOException, an answer outside 200..399 a RequestException.
 */
fun TaggedRequest.execute(timeoutMillis: Long): HttpResponse {
    val connection = (URL(properties.uri.toString()).openConnection() as HttpURLConnection).apply {
        requestMethod = properties.method.name
        connectTimeout = if (timeoutMillis > 0) timeoutMillis.toInt() else properties.connectTimeoutMillis
        readTimeout = if (timeoutMillis > 0) timeoutMillis.toInt() else properties.readTimeoutMillis
        useCaches = properties.useCaches
        properties.headers.forEach { header -> header.value?.let { setRequestProperty(header.name, it) } }
    }
    properties.body?.let { body ->
        connection.doOutput = true
        connection.outputStream.use { it.write(body) }
    }
    val statusCode = connection.responseCode
    val headers = HttpHeaders()
    connection.headerFields.forEach { (name, values) ->
        if (name != null) headers.addHeader(name, values?.joinToString(","))
    }
    if (statusCode !in 200..399) {
        connection.disconnect()
        throw RequestException(statusCode, "Request failed with status $statusCode.")
    }
    return StreamHttpResponse(this, statusCode, headers, connection.inputStream)
}
