/*
 * An ImageView that hands measuring and drawing to a NasViewDecorator built with image-specific
 * delegates, configured from its own styleable attributes. The draw, dispatchDraw, onMeasure and
 * onSizeChanged overrides are final, so subclasses cannot route around the decorator. The superX
 * methods expose ImageView's own implementations for the delegates to call back into.
 */
package com.naver.ads.ui

import com.naver.ads.ui.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode.FIT

open class NasImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * Created lazily. The init block touches it, so it is built no later than construction.
     */
    private val nasViewDecorator by lazy {
        NasViewDecorator(
            this,
            ImageMeasureDelegate(this),
            ImageSuperDrawDelegate(this),
            ImageContentDrawDelegate(this)
        )
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.NasImageView).apply {
            // parse yields null for keys it does not know, in which case FIT applies.
            nasViewDecorator.setResizeMode(
                AspectRatioDecorator.ResizeMode.parse(
                    getInt(
                        R.styleable.NasImageView_naver__ads__resize_mode,
                        FIT.key
                    )
                ) ?: FIT
            )
            // A missing aspect_ratio leaves -1f, the same value AspectRatioDecorator starts with.
            nasViewDecorator.setAspectRatio(
                getFloat(R.styleable.NasImageView_naver__ads__aspect_ratio, -1f)
            )
            nasViewDecorator.setCornerRadius(
                getDimension(R.styleable.NasImageView_naver__ads__corner_radius, 0f)
            )
            nasViewDecorator.setStrokeColor(
                getColor(R.styleable.NasImageView_naver__ads__border_color, 0)
            )
            // Border width and colour both default to 0 when unset.
            nasViewDecorator.setStrokeWidth(
                getDimension(R.styleable.NasImageView_naver__ads__border_width, 0f)
            )
            // The TypedArray is released only after the last read.
            recycle()
        }
    }

    @SuppressLint("MissingSuperCall")
    final override fun draw(canvas: Canvas) {
        // ImageView's framework draw runs only if the decorator calls back through superDraw.
        nasViewDecorator.drawMasked(canvas)
    }

    final override fun dispatchDraw(canvas: Canvas) = nasViewDecorator.draw(canvas)

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        nasViewDecorator.onMeasure(widthMeasureSpec, heightMeasureSpec)

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The corner helper receives the new size only after ImageView has processed it.
        nasViewDecorator.cornerHelper.onSizeChanged(w, h)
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
