/*
 * Keeps a centered, wrap-content AdChoices container as the topmost child of this FrameLayout
 * across adds, raises and removals; each override runs the FrameLayout behaviour first and then
 * restores the container.
 */
package com.naver.gfpsdk

import ads2.AdMuteFeedback
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * AdChoices 컨테이너를 항상 맨 앞에 유지하는 광고 가리기 view 입니다.
 */
open class GfpAdMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built with the same attributes and style as this view; it is the child the overrides below
     * protect.
     */
    val adChoicesContainer = FrameLayout(context, attrs, defStyleAttr)

    var isPlaceInAdViewCorner = false

    init {
        adChoicesContainer.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        addView(adChoicesContainer)
    }

    /**
     * @see [android.view.ViewGroup.addView]
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Any newly added child lands above the container, so the container is raised again right
        // after it.
        super.bringChildToFront(adChoicesContainer)
    }

    /**
     * @see [android.view.ViewGroup.bringChildToFront]
     */
    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // Skips a second raise when the container itself was the child just raised.
        if (adChoicesContainer != child) {
            super.bringChildToFront(adChoicesContainer)
        }
    }

    /**
     * @see [android.view.ViewGroup.removeAllViews]
     */
    override fun removeAllViews() {
        super.removeAllViews()
        // Clearing all children also detaches the container, so it is put back as the only child.
        super.addView(adChoicesContainer)
    }

    /**
     * @see [android.view.ViewGroup.removeView]
     */
    override fun removeView(view: View?) {
        if (adChoicesContainer != view) {
            super.removeView(view)
        }
    }

    interface AdMuteListener {
        fun onPrivacyClicked(toUrl: String)
        fun onAdMuted(adMuteFeedback: AdMuteFeedback)
    }
}
