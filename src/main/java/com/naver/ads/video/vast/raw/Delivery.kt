package com.naver.ads.video.vast.raw

/**
 * parse returns null for any value other than these two names, null included.
 */
enum class Delivery {
    PROGRESSIVE,
    STREAMING;

    companion object {
        // Case-insensitive lookup by name; null when nothing matches.
        @JvmStatic
        fun parse(value: String?): Delivery? = values().find { it.name.equals(value, ignoreCase = true) }
    }
}
