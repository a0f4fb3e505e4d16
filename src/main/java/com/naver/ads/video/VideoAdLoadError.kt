/*
 * Load-phase video ad error: each constructor forwards to VideoAdError with the type fixed to
 * LOAD, so callers supply only the code, message and cause.
 */
package com.naver.ads.video

class VideoAdLoadError : VideoAdError {
    constructor(
        errorCode: VideoAdErrorCode,
        message: String?
    ) : super(VideoAdErrorType.LOAD, errorCode, message)

    constructor(
        errorCode: VideoAdErrorCode,
        cause: Throwable
    ) : super(VideoAdErrorType.LOAD,
        errorCode,
        cause)

    constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable
    ) : super(VideoAdErrorType.LOAD,
        errorCode,
        message,
        cause)
}
