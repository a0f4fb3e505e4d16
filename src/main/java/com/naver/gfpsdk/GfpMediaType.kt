package com.naver.gfpsdk

/** Written from its callers: the kind of media a native ad shows. */
enum class GfpMediaType {
    UNKNOWN, IMAGE, VIDEO, RICH_MEDIA
}
