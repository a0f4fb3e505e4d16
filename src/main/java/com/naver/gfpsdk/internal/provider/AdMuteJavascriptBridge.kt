package com.naver.gfpsdk.internal.provider

import bridge.BaseJavascriptBridge

/**
 * Written from its callers: the page's ad-mute object. It is told the ad theme, and asked to send
 * its mute and touch events back as gladAdMute:// commands.
 */
class AdMuteJavascriptBridge : BaseJavascriptBridge() {
    override val prefix: String = "gladAdMute"

    fun setAdTheme(theme: String) {
        injectJavascriptIfAttached("setAdTheme('$theme')")
    }

    fun injectEventListeners() {
        injectJavascriptIfAttached("addEventListeners()")
    }
}
