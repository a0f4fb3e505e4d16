/*
 * Tracks the ad-state listeners and nested UI elements found inside a player view tree, pushes
 * playback state to the listeners, and routes UI element events upward. bindView and unbindView
 * walk a subtree and attach or detach each nested host's manager to this group. An event raised
 * deep in the tree therefore climbs through parent managers until it reaches one with no parent,
 * which runs its own block.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import ads.video.player.VideoProgressUpdate
import uielement.AdEventProvider
import uielement.AdStateListener
import uielement.UiElement
import uielement.UiElementHost
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.player.UiElementViewGroup

internal class UiElementViewManager(
    private val uiElementView: UiElementViewGroup<*>,
    private val block: (AdEventProvider) -> Unit,
) : UiElementEventDispatcher() {

    /**
     * Insertion-ordered sets, so listeners are notified in the order they were bound and a view
     * bound twice is held only once.
     */
    private val listeners = LinkedHashSet<AdStateListener>()
    private val elements = LinkedHashSet<UiElement>()

    override var parentUiElementViewGroup: UiElementViewGroup<*>? = null

    // Forwards to the parent's manager when attached, otherwise handles the event here.
    override fun dispatchEvent(eventProvider: AdEventProvider) {
        // If the parent group has no manager, the handler block runs here instead.
        parentUiElementViewGroup?.uiElementViewManager?.dispatchEvent(eventProvider) ?: block(eventProvider)
    }

    fun bindView(view: View) {
        traverseViews(view, onListener = listeners::add, onElement = {
            it.parentUiElementViewGroup = uiElementView
            elements.add(it)
        })
    }

    fun unbindView(view: View) {
        traverseViews(view, onListener = listeners::remove, onElement = {
            it.parentUiElementViewGroup = null
            elements.remove(it)
        })
    }

    fun notifyListeners(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        listeners.forEach { listener ->
            listener.update(state, adProgress, muted)
        }
    }

    fun clearAll() {
        listeners.clear()
        // Clearing the parents stops nested elements from forwarding their events to this manager.
        elements.forEach { it.parentUiElementViewGroup = null }
    }

    // Hosts are not descended into; only plain view groups are walked recursively.
    fun traverseViews(
        view: View,
        onListener: (AdStateListener) -> Unit,
        onElement: (UiElement) -> Unit,
    ) {
        if (view is AdStateListener) {
            onListener(view)
        }
        // A host's children are left to that host's own manager, so they are not walked here; a
        // view that is both a listener and a host passes both checks.
        if (view is UiElementHost) {
            onElement(view.uiElementViewManager)
        } else if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                traverseViews(view.getChildAt(index), onListener, onElement)
            }
        }
    }
}
