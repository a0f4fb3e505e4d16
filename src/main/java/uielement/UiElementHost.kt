package uielement

import com.naver.ads.internal.video.UiElementViewManager

/** Written from its callers: a view that keeps its own UI elements in a view manager. */
internal interface UiElementHost {
    val uiElementViewManager: UiElementViewManager
}
