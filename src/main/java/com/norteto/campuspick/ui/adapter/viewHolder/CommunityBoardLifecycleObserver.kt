/*
 * Ties an ad holder's loading to its owner's resume. If the view is already attached, the ad loads
 * at once in the owner's lifecycle scope; otherwise the holder's attach listener is registered.
 * Pause removes that listener, so a paused owner stops waiting for the attach.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CommunityBoardLifecycleObserver(private val view: View, private val holder: CommunityBoardAdViewHolder) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {
        // Load the ad right away if the view is attached, otherwise wait for it to be attached
        if (ViewCompat.isAttachedToWindow(view)) {
            owner.lifecycleScope.launch {
                holder.loadAd()
            }
        } else {
            view.addOnAttachStateChangeListener(holder.attachListener)
        }
    }
    override fun onPause(owner: LifecycleOwner) {
        // Removing a listener that was never added has no effect, so this step is valid whichever
        // path resume took.
        view.removeOnAttachStateChangeListener(holder.attachListener)
    }
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
