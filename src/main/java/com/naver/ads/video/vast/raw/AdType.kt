package com.naver.ads.video.vast.raw

/**
 * parse matches enum names, so values such as "video" or "Audio" still match.
 */
enum class AdType {
    VIDEO,
    AUDIO,
    HYBRID;

    companion object {
        // Case-insensitive lookup by name; null when nothing matches.
        @JvmStatic
        fun parse(value: String?): AdType? = values().find { it.name.equals(value, ignoreCase = true) }
    }
}
