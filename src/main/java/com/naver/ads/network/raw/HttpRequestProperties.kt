package com.naver.ads.network.raw

import android.net.Uri

/**
 * Written from its callers: everything needed to send one ad SDK request. The last two flags are
 * whether to use the HTTP cache and whether to follow redirects across protocols.
 */
data class HttpRequestProperties(
    val uri: Uri,
    val method: HttpMethod = HttpMethod.GET,
    val headers: HttpHeaders = HttpHeaders(),
    val body: ByteArray? = null,
    val connectTimeoutMillis: Int = 10000,
    val readTimeoutMillis: Int = 10000,
    val useCaches: Boolean = false,
    val allowCrossProtocolRedirects: Boolean = false,
)
