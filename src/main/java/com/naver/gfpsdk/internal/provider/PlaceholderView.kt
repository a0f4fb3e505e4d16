/*
 * Placeholder tile with a theme-dependent background color and a small centered icon image. The
 * dark or light variants are chosen once at construction, from the resolved theme and the context.
 * During measuring, the icon always gets a fixed dp size, and the view takes exactly the sizes its
 * parent offers.
 */
package com.naver.gfpsdk.internal.provider

import ads.ViewMetrics
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.gfpsdk.ResolvedTheme
import util.Platform
import resource.Colors
import resource.Drawables
import ads2.ThemeUtils

@SuppressLint("ViewConstructor")
class PlaceholderView(
    context: Context,
    resolvedTheme: ResolvedTheme
) : FrameLayout(context), ViewMetrics {
    private val imageView: ImageView

    init {
        imageView = ImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        }
        addView(imageView)

        // 다크/라이트 테마에 따라 배경색과 이미지 리소스를 설정합니다.
        if (ThemeUtils.isDarkTheme(context, resolvedTheme)) {
            setBackgroundColor(getColor(Colors.gfp__ad__placeholder_image_background_dark))
            imageView.setImageResource(Drawables.gfp__ad__placeholder_image_dark)
        } else {
            setBackgroundColor(getColor(Colors.gfp__ad__placeholder_image_background_light))
            imageView.setImageResource(Drawables.gfp__ad__placeholder_image_light)
        }
    }

    /**
     * Uses the size part of each spec whatever its mode, so an AT_MOST 300 px width measures as
     * 300 px. The icon is measured at 22 by 20 dp, converted to pixels and truncated.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec)
        heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec)

        MeasureUtils.measureExactly(
            imageView,
            Platform.dpToPx(context, ICON_WIDTH_DP).toInt(),
            Platform.dpToPx(context, ICON_HEIGHT_DP).toInt()
        )
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val ICON_WIDTH_DP = 22f
        const val ICON_HEIGHT_DP = 20f
    }
}
