package com.naver.gfpsdk

/** Written from its callers: how an ad event is counted in the SDK's event logs. */
enum class EventTrackingStatType {
    NORMAL, NO_FILL, TIMEOUT, ERROR
}
