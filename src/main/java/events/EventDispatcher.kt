package events

import uielement.AdEventProvider
import uielement.UiElementHost

/** Written from its callers: sends an event from a video ad view to its view manager. */
internal object EventDispatcher {
    @JvmStatic
    fun dispatch(host: UiElementHost, event: AdEventProvider) {
        host.uiElementViewManager.dispatchEvent(event)
    }
}
