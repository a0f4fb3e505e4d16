package com.naver.ads.webview

/** Written from its callers: why an ad web view failed. */
enum class AdWebViewErrorCode(val message: String? = null) {
    WEBVIEW_NOT_AVAILABLE,
    FAILED_TO_LOAD,
    RENDER_PROCESS_GONE_WITH_CRASH,
    RENDER_PROCESS_GONE_UNSPECIFIED,
}
