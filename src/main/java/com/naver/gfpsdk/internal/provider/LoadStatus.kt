package com.naver.gfpsdk.internal.provider

/** The page's URL schemes; the banner controller reads them under this name. */
typealias NdaUrlScheme = AdCommandScheme

/** Written from its callers: the load result a JS tag page reports as a gfptag:// command host. */
enum class LoadStatus(val key: String) {
    FINISH_LOAD("finishLoad"),
    FAIL_LOAD("failLoad"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun fromKey(key: String?): LoadStatus =
            values().find { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
    }
}
