/*
 * Sizes a frame layout whose height comes from an aspect ratio whenever the parent does not fix
 * it, then passes the final size to subclasses. onMeasure resolves the height first and forces it
 * into the parent measurement as an exact spec. Only after that does it call applySize with the
 * measured width, so subclasses see the width the children were measured against.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.util.AttributeSet
import ads.ViewMetrics
import com.naver.ads.ui.NasFrameLayout

abstract class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NasFrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    protected val scaledWidth: Int
        get() = getScaledSize(this, widthRatio)

    protected val scaledHeight: Int
        get() = getScaledSize(this, heightRatio)

    abstract val aspectRatio: Float

    protected abstract val widthRatio: Float

    protected abstract val heightRatio: Float

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveMeasuredHeight(heightMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                height,
                MeasureSpec.EXACTLY
            )
        )

        applySize(measuredWidth, height)
        setMeasuredDimension(measuredWidth, height)
    }

    private fun resolveMeasuredHeight(heightMeasureSpec: Int): Int {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        return if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (scaledHeight / aspectRatio).toInt()
        }
    }

    protected abstract fun applySize(width: Int, height: Int)
}
