package com.naver.ads.network.raw

/** Written from its callers: the HTTP method of an ad SDK request. */
enum class HttpMethod {
    GET, POST
}
