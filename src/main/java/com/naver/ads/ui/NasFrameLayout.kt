/*
 * A FrameLayout whose measuring and drawing go through a NasViewDecorator, configured from XML
 * attributes for resize mode, aspect ratio, corner radius and border. The decorator calls back
 * into superOnMeasure and superDraw through delegates created with mode 0, the mode in which those
 * delegates cast to NasFrameLayout. Setters forward to the decorator, and size changes reach its
 * cornerHelper after the framework has handled them.
 */
package com.naver.ads.ui

import com.naver.ads.ui.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode.FIT

open class NasFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first access. The init block below reads it, so it exists by the end of
     * construction.
     */
    private val nasViewDecorator by lazy {
        NasViewDecorator(this,
            OnMeasureDelegate(this, 0),
            OnDrawDelegate(this, 0),
            DrawDelegate(this, 0)
        )
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NasFrameLayout).apply {
            // If resize_mode is missing or matches no key, parse returns null and FIT is used.
            nasViewDecorator.setResizeMode(
                AspectRatioDecorator.ResizeMode.parse(
                    getInt(
                        R.styleable.NasFrameLayout_naver__ads__resize_mode,
                        FIT.key
                    )
                ) ?: FIT
            )
            // When the attributes are absent, the aspect ratio is -1f, and the radius, border
            // colour and border width are 0.
            nasViewDecorator.setAspectRatio(
                getFloat(R.styleable.NasFrameLayout_naver__ads__aspect_ratio, -1f)
            )
            nasViewDecorator.setCornerRadius(
                getDimension(R.styleable.NasFrameLayout_naver__ads__corner_radius, 0f)
            )
            nasViewDecorator.setStrokeColor(
                getColor(R.styleable.NasFrameLayout_naver__ads__border_color, 0)
            )
            nasViewDecorator.setStrokeWidth(
                getDimension(R.styleable.NasFrameLayout_naver__ads__border_width, 0f)
            )
            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used afterwards.
            recycle()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        nasViewDecorator.drawMasked(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) = nasViewDecorator.draw(canvas)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        nasViewDecorator.onMeasure(widthMeasureSpec, heightMeasureSpec)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs after the framework has recorded the new size, then passes the width and height to
        // the corner helper.
        nasViewDecorator.cornerHelper.onSizeChanged(w,h)
    }

    fun setResizeMode(resizeMode: AspectRatioDecorator.ResizeMode) =
        nasViewDecorator.setResizeMode(resizeMode)

    fun setAspectRatio(aspectRatio: Float) = nasViewDecorator.setAspectRatio(aspectRatio)

    fun setAspectRatioListener(listener: AspectRatioListener) {
        nasViewDecorator.state
    }

    fun setCornerRadius(radius: Float) = nasViewDecorator.setCornerRadius(radius)

    fun setBorderColor(color: Int) = nasViewDecorator.setStrokeColor(color)

    fun setBorderWidth(width: Float) = nasViewDecorator.setStrokeWidth(width)

    // The framework implementations, invoked by the decorator's delegates.
    internal fun superOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    internal fun superDraw(canvas: Canvas) = super.draw(canvas)

    internal fun superDispatchDraw(canvas: Canvas) = super.dispatchDraw(canvas)
}
