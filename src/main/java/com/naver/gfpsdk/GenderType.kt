package com.naver.gfpsdk

/** The user's gender as an ad request targets it; code is what the request sends ("g"). */
enum class GenderType(val code: String) {
    MALE("M"),
    FEMALE("F"),
    UNKNOWN("O"),
}
