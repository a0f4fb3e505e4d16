/*
 * Playback-phase video ad error: each constructor forwards to VideoAdError with the type fixed to
 * PLAY, so callers supply only the code, message and cause.
 */
package com.naver.ads.video

class VideoAdPlayError : VideoAdError {
    constructor(
        errorCode: VideoAdErrorCode,
        message: String?
    ) : super(VideoAdErrorType.PLAY, errorCode, message)

    constructor(
        errorCode: VideoAdErrorCode,
        cause: Throwable
    ) : super(VideoAdErrorType.PLAY,
        errorCode,
        cause)

    constructor(
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable
    ) : super(VideoAdErrorType.PLAY,
        errorCode,
        message,
        cause)
}
