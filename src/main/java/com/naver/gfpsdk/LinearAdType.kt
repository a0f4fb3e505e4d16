package com.naver.gfpsdk

/** Position of a linear video ad break in the content: before, during or after it. */
enum class LinearAdType {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}
