/*
 * Shows a prompt over a reward video with a title and two buttons, inflated from a layout and
 * sized in scaled pixels. Measuring caps the width, grows the height to fit the title, splits the
 * row between both buttons, then measures the inner container exactly. Click listeners set on the
 * view go to the positive button, and the negative button has its own setter. The metric helpers
 * all delegate to XmlViewUtils.
 */
package com.naver.gfpsdk.internal.provider

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ads.ViewMetrics
import ads.XmlViewUtils
import com.naver.gfpsdk.internal.provider.fonts.AdTypefaces
import app.animation.CubicBezierInterpolator
import app.resources.ViewIds
import resources.ViewLayouts

class RewardVideoPreventLeaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {
    /**
     * These sizes are computed once at construction through getScaledSize from the figures given,
     * and stay fixed for the view's lifetime.
     */
    private val maxWidth = getScaledSize(this, 374f)
    private val minHeight = getScaledSize(this, 136f)
    private val verticalPadding = getScaledSize(this, 30f)
    private val horizontalPadding = getScaledSize(this, 20f)
    private val contentSpacing = getScaledSize(this, 20f)
    private val buttonGap = getScaledSize(this, 5f)
    private val buttonHeight = getScaledSize(this, 34f)

    private val container: LinearLayout
    val positiveButton: TextView
    val negativeButton: TextView
    private val titleView: TextView

    init {
        // Inflates into this view itself, so the lookups below search the inflated children and
        // need those ids to exist in that layout.
        View.inflate(context, ViewLayouts.gfp__ad__reward_video_prevent_leave, this)
        container = findViewById(ViewIds.gfp__ad__reward_video_prevent_leave_container)
        positiveButton = findViewById(ViewIds.gfp__ad__reward_video_prevent_leave_positive_btn)
        negativeButton = findViewById(ViewIds.gfp__ad__reward_video_prevent_leave_negative_btn)
        titleView = findViewById(ViewIds.gfp__ad__reward_video_prevent_leave_title)
        // Below Android P the title keeps the typeface set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.typeface = AdTypefaces.getTitleTypeface()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measuring the children first gives titleView a measured height for the checks below. The
        // view's own measured size stays what super set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: if the spec resolves to 500 and horizontalPadding to 20, width is 460, then
        // capped to maxWidth.
        var width = resolveSize(suggestedMinimumWidth, widthMeasureSpec) - horizontalPadding * 2
        var height = resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        if (width > maxWidth) {
            width = maxWidth
        }
        // Height is replaced only once the title has been measured. It becomes the larger of
        // minHeight and paddings + title + spacing + button: for example, 60 + 40 + 20 + 34 = 154
        // against 136 gives 154.
        if (titleView.measuredHeight > 0) {
            val minimumHeight =
                verticalPadding * 2 + titleView.measuredHeight + contentSpacing + buttonHeight
            height = minHeight
            if (minimumHeight >= minHeight) {
                height = minimumHeight
            }
        }
        // The two buttons share the width left inside the horizontal padding
        val contentWidth = width - horizontalPadding * 2
        positiveButton.layoutParams.apply {
            // With width 374, padding 20 and gap 5, contentWidth is 334 and each button gets 167 -
            // 5 = 162 px.
            this.width = (contentWidth / 2f - buttonGap).toInt()
            this.height = buttonHeight
        }
        negativeButton.layoutParams.apply {
            this.width = (contentWidth / 2f - buttonGap).toInt()
            this.height = buttonHeight
        }
        // Measures the container at the computed size so the button layout params set above take
        // effect.
        MeasureUtils.measureExactly(container, width, height)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Routes the listener to the positive button rather than this frame, so taps elsewhere on
        // the view reach no listener set through here.
        positiveButton.setOnClickListener(l);
    }

    fun setNegativeClickListener(l: OnClickListener?) {
        negativeButton.setOnClickListener(l)
    }

    fun startFadeIn() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            // Alpha follows the interpolated fraction, rising from 0 to 1 over 300 ms.
            addUpdateListener { this@RewardVideoPreventLeaveView.alpha = animatedFraction }
            duration = 300
            interpolator = CubicBezierInterpolator.EASE_IN
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                // A cancelled fade leaves the view fully opaque instead of partly faded.
                override fun onAnimationCancel(animation: Animator) {
                    this@RewardVideoPreventLeaveView.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Each ViewMetrics method below delegates to XmlViewUtils, and some pass this view along with
     * the target view.
     */
    override fun convertDpToPx(view: View, dp: Float): Float {
        return XmlViewUtils.pxToDp(this, view, dp)
    }

    override fun getPixelSize(view: View, dp: Float): Int {
        // toInt truncates toward zero, so any fractional pixel is dropped.
        return convertDpToPx(view, dp).toInt()
    }

    override fun convertPxToDp(view: View, dp: Float): Float {
        return XmlViewUtils.dpToPxFloor(this, view, dp)
    }

    override fun getRoundedScale(view: View): Float {
        return XmlViewUtils.getRoundedScale(this, view)
    }

    override fun getDisplayWidth(view: View): Int {
        return XmlViewUtils.getScreenWidth(this, view)
    }

    override fun getDisplayHeight(view: View): Int {
        return XmlViewUtils.getVisibleHeight(view)
    }

    override fun getVisibleWidth(view: View): Int {
        return XmlViewUtils.getVisibleWidth(view)
    }

    override fun getScaledSize(view: View, dimen: Float): Int {
        return XmlViewUtils.dpToPxInt(this, view, dimen)
    }

    override fun getDimensionPixelSize(view: View, id: Int): Int {
        return XmlViewUtils.getDimensionPixelSize(view, id)
    }

    override fun getDrawable(view: View, id: Int): Drawable {
        return XmlViewUtils.getDrawable(view, id)
    }

    override fun getColor(view: View, id: Int): Int {
        return XmlViewUtils.getColor(view, id)
    }

    override fun getStringRes(view: View, id: Int): String {
        return XmlViewUtils.getStringRes(view, id)
    }

    override fun getDisplayMetrics(view: View): DisplayMetrics? {
        return XmlViewUtils.getDisplayMetrics(view)
    }

    override fun layoutView(view: View, width: Int, height: Int) {
        XmlViewUtils.layoutView(this, view, width, height)
    }
}
