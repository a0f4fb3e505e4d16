package com.naver.gfpsdk

/** Written from its callers: how a banner view sizes itself to its ad. */
enum class BannerViewLayoutType {
    FIXED, FLUID, FLUID_WIDTH, FLUID_HEIGHT
}
