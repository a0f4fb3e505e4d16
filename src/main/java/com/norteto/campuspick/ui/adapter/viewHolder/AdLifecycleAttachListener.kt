/*
 * Waits for the row root to attach and then adds a CommunityBoardLifecycleObserver to the view
 * tree owner's lifecycle, because only an attached view can be resolved to its lifecycle owner.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner

class AdLifecycleAttachListener(
    private val view: View,
    private val holder: CommunityBoardAdViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // The stored view is the root the holder registered this listener on, so removing it here
        // makes the observer get added only once.
        view.removeOnAttachStateChangeListener(this)
        v.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            lifecycleOwner.lifecycle?.addObserver(
                CommunityBoardLifecycleObserver(
                    v,
                    holder
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
