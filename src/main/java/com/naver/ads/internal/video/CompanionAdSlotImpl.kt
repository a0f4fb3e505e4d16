/*
 * Describes one companion ad slot: its size, container, rendering type and the tag that marks the
 * view rendered inside the container. Because this is a data class, equals and hashCode cover only
 * the constructor properties, so the click listeners play no part in equality.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import com.naver.ads.video.player.CompanionAdSlot

internal data class CompanionAdSlotImpl(
    override val width: Int,
    override val height: Int,
    override val container: ViewGroup,
    override val renderingType: CompanionAdSlot.RenderingType,
    private val tag: Any,
) : CompanionAdSlot {
    private val clickListeners = mutableListOf<CompanionAdSlot.ClickListener>()

    fun getTagObject(): Any = tag

    /**
     * Returns the backing list itself typed as read-only, so later add and remove calls are seen
     * through it.
     */
    fun getClickListeners(): List<CompanionAdSlot.ClickListener> = clickListeners

    // The slot counts as filled when the parent of the tagged view is visible.
    override val isFilled: Boolean get() = container.findViewWithTag<View>(tag)?.parent?.let {
        // If no view carries the tag, or its parent is not a View, the chain yields null and
        // isFilled is false.
        it as? View
    }?.visibility == View.VISIBLE

    override fun addClickListener(listener: CompanionAdSlot.ClickListener) {
        clickListeners.add(listener)
    }

    fun removeClickListener(listener: CompanionAdSlot.ClickListener) {
        clickListeners.remove(listener)
    }
}
