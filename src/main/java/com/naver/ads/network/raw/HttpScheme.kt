/*
 * Lists the supported schemes, which are matched case-insensitively. A null scheme never matches.
 */
package com.naver.ads.network.raw

enum class HttpScheme {
    HTTP,
    HTTPS,
    ;

    companion object {
        @JvmStatic
        fun isSupportedHttpScheme(scheme: String?): Boolean = values().any { it.name.equals(scheme, ignoreCase = true) }
    }
}
