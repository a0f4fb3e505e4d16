package com.naver.ads.internal.video.player

import uielement.AdEventProvider

/**
 * Written from its callers (VideoAdSessionController): an event of the content the ad plays
 * along with; the controller hands it to the selected ad (onContentEvent).
 */
interface ContentEvent : AdEventProvider
