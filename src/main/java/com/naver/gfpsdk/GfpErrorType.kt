package com.naver.gfpsdk

/**
 * Written from its callers: the kind of an ad failure, with a numeric code and the message used
 * when none is given. The codes are this project's own numbering.
 */
enum class GfpErrorType(val errorCode: Int, val defaultErrorMessage: String) {
    INIT_ERROR(10, "Initialization error."),
    INTERNAL_ERROR(20, "Internal error."),
    LOAD_PARAM_ERROR(30, "Invalid ad request parameter."),
    LOAD_REQUEST_WF_ERROR(31, "Ad request failed."),
    LOAD_PARSE_WF_ERROR(32, "Ad response could not be parsed."),
    LOAD_NO_FILL_ERROR(33, "No ad to show."),
    LOAD_REQUEST_TIMEOUT_ERROR(34, "Ad request timed out."),
    LOAD_ERROR(35, "Ad load failed."),
    NATIVE_RENDERING_ERROR(40, "Native ad rendering failed."),
    INTERSTITIAL_RENDERING_ERROR(41, "Interstitial ad rendering failed."),
    REWARDED_RENDERING_ERROR(42, "Rewarded ad rendering failed."),
}
