/*
 * Forwards events from a UI element to the view manager of the view group it is attached to.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.player.UiElementViewGroup
import uielement.AdEventProvider
import uielement.UiElement

internal open class UiElementEventDispatcher : UiElement {
    override var parentUiElementViewGroup: UiElementViewGroup<*>? = null

    /**
     * Drops the event when there is no parent or no view manager.
     */
    override fun dispatchEvent(eventProvider: AdEventProvider) {
        parentUiElementViewGroup?.run {
            uiElementViewManager?.dispatchEvent(eventProvider)
        }
    }

}
