package uielement

import com.naver.ads.video.player.UiElementViewGroup

/** Written from its callers: a part of a video ad view that sends its events to its parent group. */
internal interface UiElement {
    var parentUiElementViewGroup: UiElementViewGroup<*>?

    fun dispatchEvent(eventProvider: AdEventProvider)
}
