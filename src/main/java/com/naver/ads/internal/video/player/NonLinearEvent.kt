package com.naver.ads.internal.video.player

import uielement.AdEventProvider

/** Written from its callers (VideoAdSessionController): what happened to a non-linear ad's view. */
sealed class NonLinearEvent : AdEventProvider {
    /** The non-linear creative could not be loaded. */
    object Failed : NonLinearEvent()
}
