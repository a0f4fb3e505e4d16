package com.naver.ads.video.player

import android.view.ViewGroup

interface CompanionAdSlot {

    /**
     * Which companion rendering mode the slot accepts; an end-card-only slot rejects concurrent
     * companions.
     */
    enum class RenderingType {
        ALLOW_ONLY_CONCURRENT,
        ALLOW_ONLY_END_CARD
    }

    fun interface ClickListener {
        fun onClick()
    }

    /**
     * Contains companion ad view
     */
    val container: ViewGroup

    /**
     * Width of companion video ad view
     */
    val width: Int

    /**
     * Height of companion video ad view
     */
    val height: Int

    fun addClickListener(clickListener: ClickListener)

    val renderingType: RenderingType

    /**
     * Whether the slot already holds content.
     */
    val isFilled: Boolean

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
