/*
 * Lists the recognised command scheme keys and looks one up by key.
 */
package com.naver.gfpsdk.internal.provider

enum class AdCommandScheme(val key: String) {
    MRAID("mraid"),
    GFP_TAG("gfptag"),
    GLAD_MEDIATOR("glad"),
    GLAD_AD_MUTE("gladAdMute"),
    DATA_URL("data"),
    NOT_SUPPORTED("");

    companion object {
        @JvmStatic
        fun fromKey(
            key: String?,
        ): AdCommandScheme {
            // Matching ignores case, so "MRAID" and "Mraid" both give MRAID; a null or unknown key
            // falls through to NOT_SUPPORTED.
            return values().find { it.key.equals(key, ignoreCase = true) } ?: NOT_SUPPORTED
        }
    }
}
