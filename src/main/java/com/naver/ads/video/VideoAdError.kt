/*
 * Base exception for video ad failures that carries an error type and an error code alongside the
 * usual message and cause; each of the three constructors sets both fields after delegating to the
 * matching Exception constructor.
 */
package com.naver.ads.video

open class VideoAdError : Exception {
    val errorType: VideoAdErrorType
    val errorCode: VideoAdErrorCode

    constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        message: String?
    ) : super(message) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        cause: Throwable
    ) : super(cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }

    constructor(
        errorType: VideoAdErrorType,
        errorCode: VideoAdErrorCode,
        message: String?,
        cause: Throwable
    ) : super(message, cause) {
        this.errorType = errorType
        this.errorCode = errorCode
    }
}
