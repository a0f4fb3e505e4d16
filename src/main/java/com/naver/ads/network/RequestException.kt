package com.naver.ads.network

/** The server answered with a status outside 200..399; written from its callers. */
class RequestException(
    val statusCode: Int,
    message: String?,
) : Exception(message)
