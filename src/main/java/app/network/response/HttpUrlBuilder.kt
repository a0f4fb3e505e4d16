/*
 * Parses a URL string into scheme, host, port, path and ordered query parameters, lets callers
 * append path segments and query parameters, and rebuilds an ASCII URL string. UrlParser.parse
 * yields either a new builder or the shared INVALID sentinel, and every public builder method
 * checks for that sentinel first, logs an error, and then does nothing or returns an empty string.
 * The stored path and query map hold percent-decoded text, and toString percent-encodes both again
 * when building the result.
 */
package app.network.response

import app.util.Validate
import com.naver.ads.NasLogger
import com.naver.ads.network.raw.HttpScheme
import java.net.IDN
import java.util.StringTokenizer
import java.util.regex.Pattern

class HttpUrlBuilder(
    val scheme: String?,
    val host: String?,
    val port: Int?,
    var encodedPath: String?,
    queryParameters: LinkedHashMap<String, String?>?
) {

    val queryParameters: MutableMap<String, String?>? = queryParameters

    /**
     * PathSegments として渡された文字列を繋げてURLのPath部を構成します。
     *
     * @param pathSegments 繋げたいPathの文字列。不要な'/'が入らないように調整されます。
     */
    fun addPathSegments(vararg pathSegments: String) {
        // Only the INVALID sentinel is rejected, by identity; a builder constructed elsewhere with
        // null fields goes on normally.
        if (this === INVALID) {
            NasLogger.e("", "Invalid HttpUrlBuilder.")
            return
        }
        // A null or blank path starts as "/" so the last-character check below always has a
        // character to read.
        val segments = encodedPath?.takeIf { it.isNotBlank() } ?: "/"
        val sb = StringBuilder(segments)
        pathSegments.forEach {
            if (it.isBlank()) return@forEach
            val lastChar = sb[sb.length - 1]
            val firstSplit = it[0]
            // Joining avoids doubled or missing slashes: path "/a/" with "/b" drops one slash
            // giving "/a/b", path "/a" with "b" inserts one giving "/a/b", and the mixed cases are
            // appended as they are.
            when {lastChar == '/' && firstSplit == '/' ->
                sb.append(it.substring(1))
                lastChar != '/' && firstSplit != '/' -> {
                    sb.append('/')
                    sb.append(it)
                }
                else -> sb.append(it)
            }
        }
        // A trailing slash is dropped, so with no non-blank segments on an empty path the result
        // is "".
        if (sb.isNotEmpty() && sb[sb.length - 1] == '/') {
            sb.deleteCharAt(sb.length - 1)
        }
        encodedPath = sb.toString()
    }

    /**
     * クエリ文字列に追加するパラメータです。エンコードされていないものを渡してください。
     *
     * @param value クエリのキーに対する内容です。nullの場合はこのクエリは無視されます。
     * @param key クエリのキーです。
     */
    fun addQueryParameter(value: Any?, key: String) {
        if (this === INVALID) {
            NasLogger.e("", "Invalid HttpUrlBuilder.")
            return
        }
        // Requires a non-null map, which builders returned by parse always have.
        val parameters = queryParameters!!
        // Null or blank values leave the map unchanged; otherwise the value's toString replaces
        // any earlier value for the key, which keeps its first position.
        val valueString: String = value?.toString()?.takeIf { it.isNotBlank() }
            ?: return
        parameters[key] = valueString
    }

    /**
     * 入力された情報からURL文字列を構成し、asciiに変換して返します。
     *
     * @return 構成されたURL文字列。
     */
    override fun toString(): String {
        if (this === INVALID) {
            NasLogger.e("", "Invalid HttpUrlBuilder.")
            return ""
        }

        val sb = StringBuilder(String.format("", scheme, IDN.toASCII(host)))
        port?.let {
            sb.append(":$it")
        }
        val pathAscii = if (encodedPath.isNullOrBlank()) {
            ""
        } else {
            val pathSb = StringBuilder()
            // Returning the delimiters as tokens keeps each "/" in place, while every non-blank
            // piece between them is percent-encoded and blank pieces are dropped.
            val strTokenizer = StringTokenizer(encodedPath, "/", true)
            while (strTokenizer.hasMoreElements()) {
                val token: String = strTokenizer.nextToken()
                if ("/" == token) pathSb.append(token)
                else if (!token.isBlank()) pathSb.append(Validate.percentEncode(token))
            }
            pathSb.toString()
        }
        sb.append(pathAscii)
        val query = queryParameters?.let {
            val querySb = StringBuilder()
            val entries = it.entries
            entries.forEach {
                val key = it.key
                val value = it.value
                querySb.append(Validate.percentEncode(key))
                // A null or blank value writes the bare key, so {a=1, b=null} becomes "a=1&b".
                value?.takeIf { v -> v.isNotBlank() }?.let {
                    querySb.append('=')
                    querySb.append(Validate.percentEncode(it))
                }
                querySb.append('&')
            }
            if (querySb.isNotEmpty()) {
                querySb.deleteCharAt(querySb.length - 1)
            }
            querySb.toString()
        }?.takeIf { it.isNotEmpty() }
        query?.let {
            sb.append("?$it")
        }
        return sb.toString()
    }

    companion object {
        val URL_PATTERN: Pattern = Pattern.compile("")
        val HOST_PATTERN: Pattern = Pattern.compile("")
        val INVALID = HttpUrlBuilder(null, null, null, null, null)
    }

    object UrlParser {

        fun parse(url: String): HttpUrlBuilder {
            if (url.isBlank()) return INVALID
            var scheme: String? = null
            var host: String? = null
            var port: Int? = null
            var encodedPath: String? = null
            var queryParameters: Map<String, String?> = LinkedHashMap()

            // Any exception while matching, such as one from a null group, a blank host or a
            // non-numeric port, is logged and turns into INVALID.
            try {
                val matcher = URL_PATTERN.matcher(url)
                matcher.find()
                scheme = matcher.group(2)!!
                val hostMatcher = HOST_PATTERN.matcher(matcher.group(4)!!)
                hostMatcher.find()
                val hostName = hostMatcher.group(1)
                Validate.checkNotBlank(hostName, "String is null or blank.")
                host = IDN.toASCII(hostName)

                port = hostMatcher.group(3)?.toInt()
                // encodePath percent-decodes each piece, so the builder stores a decoded path that
                // toString encodes again.
                encodedPath = encodePath(matcher.group(5))
                queryParameters = parseQuery(matcher.group(7))
            } catch (e: Exception) {
                NasLogger.e("", e.message)
                return INVALID
            }
            if (!HttpScheme.isSupportedHttpScheme(scheme)) {
                NasLogger.e("", "$scheme is not supported scheme.")
                return INVALID
            }
            if (host.isNullOrBlank()) {
                NasLogger.e("", "Host name is null or blank.")
                return INVALID
            }
            // The map is copied into a new LinkedHashMap so the builder owns a mutable map in
            // query order.
            return HttpUrlBuilder(scheme, host, port, encodedPath, LinkedHashMap(queryParameters))
        }

        fun encodePath(encodedPath: String?): String? {
            if (encodedPath.isNullOrBlank()) {
                return null
            }
            val pathSb = StringBuilder()
            val strTokenizer = StringTokenizer(encodedPath, "/", true)
            while (strTokenizer.hasMoreElements()) {
                val token = strTokenizer.nextToken()
                if ("/" == token) {
                    pathSb.append(token)
                } else if (!token.isBlank()) {
                    pathSb.append(Validate.percentDecode(token))
                }
            }
            // A trailing slash is removed: "/a/b/" becomes "/a/b" and "/" becomes "", not null.
            val hasLastSlash = pathSb.isNotEmpty() && pathSb[pathSb.length - 1] == '/'
            if (hasLastSlash) {
                pathSb.deleteCharAt(pathSb.length - 1)
            }
            return pathSb.toString()
        }

        fun parseQuery(queryParam: String?): Map<String, String?> {
            if (queryParam != null && queryParam.isNotBlank()) {
                val queryParameters = LinkedHashMap<String, String?>()
                val queryMaps = queryParam.split(*charArrayOf())
                queryMaps.forEach { query ->
                    val mapString = query.split(*charArrayOf())
                    // Each piece's first part is the decoded key, and pieces with an empty key are
                    // skipped; the value is decoded only when the piece splits into exactly two
                    // parts, otherwise it is null, and a repeated key overwrites the earlier value
                    // while keeping its position.
                    val queryKey = Validate.percentDecode(mapString[0])
                    if (queryKey.isEmpty()) {
                        return@forEach
                    }
                    queryParameters[queryKey] =
                        if (mapString.size == 2) Validate.percentDecode(mapString[1]) else null
                }
                return queryParameters
            }
            return emptyMap()
        }
    }
}
