/*
 * Maps VAST tracking event key strings to constants, and each constant carries a oneTime flag.
 * That flag is true for SKIP, LOADED, START, FIRST_QUARTILE, MID_POINT, THIRD_QUARTILE, COMPLETE,
 * PROGRESS, CLOSE_LINEAR, CREATIVE_VIEW, CLOSE and OVERLAY_VIEW_DURATION, and false for every
 * other constant.
 */
package com.naver.ads.video.vast.raw

enum class VastEvent(
    val key: String,
    val oneTime: Boolean
) {
    MUTE("mute", false),
    UNMUTE("unmute", false),
    PAUSE("pause", false),
    RESUME("resume", false),
    REWIND("rewind", false),
    SKIP("skip", true),
    PLAYER_EXPAND("playerExpand", false),
    EXPAND("expand", false),
    PLAYER_COLLAPSE("playerCollapse", false),
    COLLAPSE("collapse", false),
    FULLSCREEN("fullscreen", false),
    EXIT_FULLSCREEN("exitFullscreen", false),
    NOT_USED("notUsed", false),
    LOADED("loaded", true),
    START("start", true),
    FIRST_QUARTILE("firstQuartile", true),
    MID_POINT("midpoint", true),
    THIRD_QUARTILE("thirdQuartile", true),
    COMPLETE("complete", true),
    PROGRESS("progress", true),
    CLOSE_LINEAR("closeLinear", true),
    CREATIVE_VIEW("creativeView", true),
    ACCEPT_INVITATION("acceptInvitation", false),
    AD_EXPAND("adExpand", false),
    AD_COLLAPSE("adCollapse", false),
    MINIMIZE("minimize", false),
    CLOSE("close", true),
    OVERLAY_VIEW_DURATION("overlayViewDuration", true),
    OTHER_AD_INTERACTION("otherAdInteraction", false),
    NOT_SUPPORTED("notSupported", false);

    /**
     * parse matches keys without regard to case, so "FirstQuartile" gives FIRST_QUARTILE. A null
     * or unknown key such as "foo" gives NOT_SUPPORTED rather than null, unlike the other parse
     * helpers in this package, so callers never receive null here.
     */
    companion object {
        // Case-insensitive lookup by key; unknown keys map to NOT_SUPPORTED.
        @JvmStatic
        fun parse(key: String?): VastEvent =
            values().find { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
    }
}
