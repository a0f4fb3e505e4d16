/*
 * Maps an event key string to an event type, ignoring case; a null or unknown key gives
 * NOT_SUPPORTED.
 */
package com.naver.gfpsdk.internal.provider

enum class SdkEventType(val key: String) {
    RESIZE("resize"),
    EXPOSURE_CHANGE_SETTING("exposureChangeSetting"),
    AD_META_CHANGED("adMetaChanged"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun fromKey(key: String?): SdkEventType {
            // "RESIZE" matches RESIZE; null equals no key, so it falls through to NOT_SUPPORTED.
            return values().find { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
        }
    }
}
