package com.naver.ads.video.vast.raw

/**
 * parse matches code rather than name, since a name like MEDIA_TYPE_2D never equals "2d".
 */
enum class MediaType(val code: String) {
    MEDIA_TYPE_2D("2d"),
    MEDIA_TYPE_3D("3d"),
    MEDIA_TYPE_360("360"),
    MEDIA_TYPE_ETC("etc");

    companion object {
        // Case-insensitive lookup by code; null when nothing matches.
        @JvmStatic
        fun parse(value: String?): MediaType? = values().find { it.code.equals(value, ignoreCase = true) }
    }
}
