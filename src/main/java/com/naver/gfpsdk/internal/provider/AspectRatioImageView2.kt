/*
 * Image view that sizes itself to the ratio of requiredWidthPx by requiredHeightPx when both are
 * positive, plus a loader that creates it for ad images. onMeasure keeps the width offered by the
 * parent and either takes the parent's exact height or derives the height from that ratio.
 * FIT_CENTER then scales the drawable within those bounds without changing the drawable's own
 * ratio.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import ads.ImageLoader
import ads2.AdImageInfo

class AspectRatioImageView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseImageView(context, attrs, defStyle) {

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 1. 지정된 이미지 크기를 가져옵니다.
        val specifiedWidth: Int = requiredWidthPx
        val specifiedHeight: Int = requiredHeightPx

        // 2. 이미지 크기가 지정된 경우 이미지 비율로 크기를 계산합니다.
        if (specifiedWidth > 0 && specifiedHeight > 0) {
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize: Int

            // Only an EXACTLY height is kept as given; for AT_MOST or UNSPECIFIED the height
            // follows the ratio, e.g. required 300x150 with width 720 gives (150/300)*720 = 360.
            if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.UNSPECIFIED) {
                heightSize = MeasureSpec.getSize(heightMeasureSpec)
            } else {
                heightSize =
                    ((specifiedHeight / specifiedWidth.toFloat()) * widthSize.toFloat()).toInt()
            }

            // 3. 계산된 사이즈로 MeasureSpec을 만듭니다.
            val newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            // Wrapping the sizes in EXACTLY specs and reading them back yields widthSize and
            // heightSize unchanged.
            val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)

            // 4. Measure된 크기를 설정합니다.
            setMeasuredDimension(
                MeasureSpec.getSize(newWidthMeasureSpec),
                MeasureSpec.getSize(newHeightMeasureSpec)
            )
        } else {
            // With either required dimension zero or negative there is no ratio, so BaseImageView
            // measures normally.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    class AspectRatioImageViewFactory : ImageLoader {

        override fun loadImage(
            context: Context,
            image: AdImageInfo,
            renderListener: ImageLoader.Callback
        ): ImageView {
            // The view is returned right away; the render listener is set on it before image is
            // assigned.
            return AspectRatioImageView2(context).apply {
                setRenderListener(renderListener)
                this.image = image
            }
        }

    }
}
