/*
 * Lists four ad feedback states: idle, confirm, feedback and blocked.
 */
package com.naver.gfpsdk.internal.provider

enum class FeedbackState {
    IDLE,
    CONFIRM,
    FEEDBACK,
    BLOCKED
}
