package com.naver.gfpsdk.internal.provider

/**
 * Possible states of the ad feedback flow.
 */
internal enum class FeedbackState {
    IDLE,
    CONFIRM,
    FEEDBACK,
    BLOCKED
}
