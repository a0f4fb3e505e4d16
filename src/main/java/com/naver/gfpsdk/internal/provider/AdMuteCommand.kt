/*
 * Maps a command key, ignoring case, to an AdMuteCommand; a null or unknown key yields
 * NOT_SUPPORTED instead of throwing.
 */
package com.naver.gfpsdk.internal.provider

enum class AdMuteCommand(val key: String) {
    AD_MUTE_COMPLETED("adMuteCompleted"),
    TOUCH_STARTED("touchStarted"),
    TOUCH_ENDED("touchEnded"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun fromKey(key: String?): AdMuteCommand {
            return values().find { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
        }
    }
}
