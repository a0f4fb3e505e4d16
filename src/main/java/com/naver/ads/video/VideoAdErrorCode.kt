package com.naver.ads.video

/**
 * Written from its callers: what failed in a video ad, with the code reported in VAST error
 * macros and a readable message. The codes follow VAST's error code table.
 */
enum class VideoAdErrorCode(val code: Int, val message: String) {
    VAST_PARSING_ERROR(100, "VAST XML parsing error."),
    VAST_TOO_MANY_REDIRECTS(302, "Too many VAST wrapper redirects."),
    VAST_LOAD_TIMEOUT(301, "VAST load timed out."),
    VAST_EMPTY_RESPONSE(303, "VAST response had no ad."),
    VIDEO_PLAY_ERROR(400, "Video could not be played."),
    VAST_MEDIA_LOAD_TIMEOUT(402, "Media file load timed out."),
    NON_LINEAR_AD_RENDERING_FAILED(500, "Non-linear ad rendering failed."),
    COMPANION_AD_RENDERING_FAILED(600, "Companion ad rendering failed."),
    COMPANION_ASSET_MISMATCH(601, "Companion ad size mismatch."),
    COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED(602, "A required companion ad could not be rendered."),
    COMPANION_AD_FETCHING_FAILED(603, "Companion ad could not be fetched."),
    PLAYLIST_NO_CONTENT_TRACKING(1005, "No content progress to track."),
    FAILED_TO_REQUEST_ADS(1005, "Ad request failed."),
    INTERNAL_ERROR(900, "Internal error."),
}
