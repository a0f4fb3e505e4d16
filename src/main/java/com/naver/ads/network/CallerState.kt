package com.naver.ads.network

/** Where a caller's request stands; written from its callers. */
enum class CallerState {
    IDLE,
    RUNNING,
    FINISHED,
}
