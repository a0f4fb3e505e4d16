package com.naver.gfpsdk.internal

/** Written from its callers: the kind of creative an ad response carries. */
enum class CreativeType(val value: String) {
    BANNER("BANNER"),
    NATIVE("NATIVE"),
    VIDEO("VIDEO"),
    HTML_DISPLAY("HTML_DISPLAY");

    companion object {
        /** Case-insensitive lookup by value; null when nothing matches. */
        @JvmStatic
        fun fromValueIgnoreCase(value: String?): CreativeType? = values().find { it.value.equals(value, ignoreCase = true) }
    }
}
