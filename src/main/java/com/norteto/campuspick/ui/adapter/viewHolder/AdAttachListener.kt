/*
 * Loads the holder's ad when the view first reaches a window, by launching the suspend loadAd in
 * the lifecycleScope of the view tree's owner; if no owner is found, nothing is launched.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AdAttachListener(private val holder: CommunityBoardAdViewHolder) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removing itself first means a later re-attach of this view does not start another load
        // through this listener.
        v.removeOnAttachStateChangeListener(this)
        v.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launch {
                holder.loadAd()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
