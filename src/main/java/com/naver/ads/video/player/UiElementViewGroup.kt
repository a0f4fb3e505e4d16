/*
 * Base FrameLayout that pushes player state to the child views it holds and to its subclass, and
 * passes events from those children on to eventListener. Adding a child binds it to a
 * UiElementViewManager and removing one unbinds it, so the manager follows the view tree.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.ads.internal.video.UiElementViewManager
import com.naver.ads.video.VideoAdState
import ads.video.player.VideoProgressUpdate
import uielement.AdEventProvider as ActivityComponentBase
import t6.DefaultDispatcher
import t6.TrackingProvider

internal abstract class UiElementViewGroup<TTrackingProvider : TrackingProvider>(
    context: Context
) : FrameLayout(context), DefaultDispatcher<TTrackingProvider> {

    internal fun interface EventListener {

        fun onEvent(activityComponentBase: ActivityComponentBase)
    }

    open var eventListener: EventListener? = null
    var lastState: VideoAdState = VideoAdState.STATE_NONE
        private set

    /**
     * Built on first use; the callback reads eventListener as each event arrives, so a listener
     * set later still receives events.
     */
    override val uiElementViewManager: UiElementViewManager by lazy {
        UiElementViewManager(this) {
            eventListener?.onEvent(it)
        }
    }

    /**
     * ViewGroup's public addView overloads end in this one, so each child added through them gets
     * bound.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        child?.let { uiElementViewManager.bindView(it) }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        uiElementViewManager.clearAll()
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        view?.let { uiElementViewManager.unbindView(it) }
    }

    /*
     * Interface Functions
     */

    override fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, isForced: Boolean) {
        // Children hear the state first, then the subclass; lastState changes last, so
        // internalUpdate still sees the previous state there.
        uiElementViewManager.notifyListeners(state, progressUpdate, isForced)
        internalUpdate(state, progressUpdate, isForced)
        lastState = state
    }

    abstract fun internalUpdate(state: VideoAdState, progressUpdate: VideoProgressUpdate, isForced: Boolean)
}
