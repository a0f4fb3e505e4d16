/*
 * A close control for reward video ads that counts down the seconds left, then fades over to
 * reward text with a close icon. The player calls updateCountdown with playback times; while time
 * remains it rewrites the count text with the number coloured on its own, and once within 50 ms of
 * the trigger time it starts a one-time AnimatorSet. That set fades the count out, fades the
 * reward text and icon in, and widens the count view to the reward view's width. countAlpha is
 * shared by the animator and updateCountText so the number fades along with the rest of the text,
 * while switchToRewardText jumps to the end state without animating. Click listeners should be set
 * before the animation starts, since it picks the icon's listener at that moment.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.resources.ColorIds
import app.resources.DimenIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import java.text.MessageFormat
import kotlin.math.ceil
import kotlin.math.roundToInt

class RewardVideoCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val countTextColor =
        ResourcesCompat.getColor(resources, ColorIds.gfp__ad__reward_video_close_counter, null)
    private val rewardTextColor =
        ResourcesCompat.getColor(resources, ColorIds.gfp__ad__reward_video_button_text, null)
    private val countTextView: TextView
    private val rewardTextView: TextView
    val closeIconView: ImageView
    /**
     * Factor 1.3; set on the whole AnimatorSet, so it shapes each of its child animators.
     */
    private val interpolator = AccelerateInterpolator(1.3f)
    /**
     * Filled by MessageFormat with the seconds as a string, so the number gets no locale grouping
     * such as "1,000".
     */
    private val countTextFormat =
        resources.getString(StringIds.gfp__ad__reward_video_count_text)
    /**
     * Built on the first startAnimation and not cleared here, so once set, updateCountdown stops
     * changing the text.
     */
    private var animatorSet: AnimatorSet? = null
    private var closeClickListener: View.OnClickListener? = null
    private var rewardClickListener: View.OnClickListener? = null
    /**
     * Multiplier for the alpha of the number's span colour: 1 while counting, falling to 0 as the
     * count fades out.
     */
    private var countAlpha = 1.0f

    /**
     * Returns the reward text once it is fully opaque, otherwise the count text.
     */
    val visibleText: String
        get() = if (rewardTextView.alpha == 1.0f) rewardTextView.text.toString()
        else countTextView.text.toString()

    init {
        inflate(context, LayoutIds.gfp__ad__reward_video_close_button, this)
        countTextView = findViewById(ViewIds.gfp__ad__reward_video_close_count_text_button)
        rewardTextView = findViewById(ViewIds.gfp__ad__reward_video_close_reward_text_button)
        closeIconView = findViewById(ViewIds.gfp__ad__reward_video_close_icon)
        countTextView.setOnClickListener(null)
        rewardTextView.setOnClickListener(null)
    }

    /**
     * Puts the button straight into its final state: reward text opaque, icon shown with its
     * padding, count view matched to the reward view's width and hidden from accessibility.
     */
    fun switchToRewardText() {
        rewardTextView.alpha = 1.0f
        countAlpha = 0.0f
        // The count view's base colour becomes a fully transparent reward colour, and countAlpha 0
        // makes the number span transparent too, so the "1" that showCloseButton draws next cannot
        // be seen.
        countTextView.setTextColor(applyAlpha(rewardTextColor, 0.0f))
        showCloseButton(true, 1L)
        countTextView.width = rewardTextView.width
        countTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
    }

    /**
     * Only the alpha channel is scaled; for example alpha 0x80 times 0.5 rounds to 64 (0x40), with
     * red, green and blue unchanged.
     */
    private fun applyAlpha(color: Int, alpha: Float): Int {
        return Color.argb(
            (Color.alpha(color) * alpha).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    /**
     * Formats the count text and colours only the digits.
     */
    private fun updateCountText(secNumber: Long) {
        val secNumberString = secNumber.toString()
        val text = MessageFormat.format(countTextFormat, secNumberString)
        // Set the countTextView to have different color for number portion.
        val startIndex = text.indexOf(secNumberString)
        if (startIndex > -1) {
            val spannable = SpannableString(text).apply {
                setSpan(
                    ForegroundColorSpan(applyAlpha(countTextColor, countAlpha)),
                    startIndex,
                    startIndex + secNumberString.length,
                    0
                )
            }
            countTextView.setText(SpannableStringBuilder().append(spannable), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Called with playback progress; it does nothing once the animator exists.
     */
    fun updateCountdown(
        currentTimeMillis: Long,
        durationTimeMillis: Long,
        rewardGrantTime: Long = 0L,
        hasCompanionAd: Boolean,
    ) {
        // The countdown aims at the grant time only if it lies strictly inside the ad; for
        // example, with a 30000 ms duration, a grant at 15000 gives 15000, while 0 or 40000 gives
        // 30000.
        val triggerTimeMillis =
            if (rewardGrantTime in 1 until durationTimeMillis) rewardGrantTime else durationTimeMillis
        if (triggerTimeMillis > 0 && animatorSet == null) {
            // The fade starts once playback is within 50 ms of a positive grant time or of the
            // end.
            if (rewardGrantTime > 0 && rewardGrantTime - COUNTDOWN_THRESHOLD_MILLIS <= currentTimeMillis
                || durationTimeMillis - COUNTDOWN_THRESHOLD_MILLIS <= currentTimeMillis
            ) {
                startAnimation(isEndCardAnimation = false, hasCompanionAd)
            } else if (currentTimeMillis in 1 until durationTimeMillis) {
                val remainMillis = triggerTimeMillis - currentTimeMillis
                // Rounds up to whole seconds and never shows less than 1: 4200 ms left shows 5,
                // 800 ms shows 1.
                val remainSeconds = ceil(if (remainMillis >= 1000) remainMillis / 1000.0 else 1.0)
                updateCountText(remainSeconds.toLong())
            }
        }
    }

    /**
     * Redraws the count, with null shown as 0. The count view's right padding is then set from one
     * of two dimens, depending on whether the icon is visible beside it.
     */
    fun showCloseButton(show: Boolean, initRemainSeconds: Long?) {
        updateCountText(initRemainSeconds ?: 0L)

        if (show) {
            closeIconView.visibility = VISIBLE
            closeIconView.alpha = 1.0f
            val paddingRight = context.resources.getDimensionPixelSize(
                DimenIds.gfp__ad__reward_video_close_button_text_right_padding_for_image
            )
            countTextView.setPadding(
                countTextView.paddingLeft,
                countTextView.paddingTop,
                paddingRight,
                countTextView.paddingBottom
            )
        } else {
            closeIconView.visibility = GONE
            val paddingRight = context.resources.getDimensionPixelSize(
                DimenIds.gfp__ad__reward_video_close_button_text_right_padding
            )
            countTextView.setPadding(
                countTextView.paddingLeft,
                countTextView.paddingTop,
                paddingRight,
                countTextView.paddingBottom
            )
        }
    }

    /**
     * The set is built on the first call only, so isEndCardAnimation and hasCompanionAd from later
     * calls are ignored.
     */
    fun startAnimation(isEndCardAnimation: Boolean, hasCompanionAd: Boolean) {
        if (animatorSet == null) {
            animatorSet =
                createAnimatorSet(isEndCardAnimation, closeIconView.visibility == VISIBLE, hasCompanionAd)
        }
        animatorSet?.start()
    }

    /**
     * Three animators play together: 0–150 ms fades the count out; 150–500 ms fades the reward
     * text in (and the icon, if it was hidden) and animates the count view's width. Both widths
     * are read when the set is built.
     */
    private fun createAnimatorSet(
        isEndCardAnimation: Boolean,
        isCloseButtonShownAlready: Boolean,
        hasCompanionAd: Boolean,
    ): AnimatorSet {
        return AnimatorSet().apply {
            val set = mutableListOf<Animator>()
            set.add(ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    countAlpha = 1.0f - (it.animatedValue as Float)
                    countTextView.setTextColor(applyAlpha(rewardTextColor, countAlpha))
                    // Redraws the count as "1" each frame so the number span picks up the new
                    // countAlpha.
                    updateCountText(1L)
                }
                duration = 150
            })
            set.add(ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    rewardTextView.alpha = alpha
                    // An icon already visible when the set was built keeps its alpha instead of
                    // fading in.
                    if (!isCloseButtonShownAlready) {
                        closeIconView.alpha = alpha
                    }
                }
                duration = 350
                startDelay = 150
            })
            set.add(ValueAnimator.ofInt(countTextView.width, rewardTextView.width).apply {
                addUpdateListener { countTextView.width = it.animatedValue as Int }
                duration = 350
                startDelay = 150
            })
            playTogether(*set.toTypedArray())
            interpolator = this@RewardVideoCloseButton.interpolator
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    closeIconView.visibility = VISIBLE
                    countTextView.setHorizontalFadingEdgeEnabled(true)
                    countTextView.setFadingEdgeLength(20)
                    // With a companion ad, a non-end-card fade makes the icon fire the reward
                    // listener; otherwise it fires the close listener. The listeners are read when
                    // the animation starts.
                    if (hasCompanionAd && !isEndCardAnimation) {
                        closeIconView.setOnClickListener(rewardClickListener)
                    } else {
                        closeIconView.setOnClickListener(closeClickListener)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    countTextView.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                // Cancelling jumps every view to its end state so the button is not left half
                // faded.
                override fun onAnimationCancel(animation: Animator) {
                    rewardTextView.alpha = 1.0f
                    closeIconView.alpha = 1.0f
                    countTextView.width = rewardTextView.width
                    countTextView.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    /**
     * Also stored so onAnimationStart can apply it again.
     */
    fun setCloseClickListener(clickListener: View.OnClickListener) {
        closeIconView.setOnClickListener(clickListener)
        closeClickListener = clickListener
    }

    /**
     * Only stored; the icon gets it when a non-end-card animation starts with a companion ad.
     */
    fun setRewardClickListener(clickListener: View.OnClickListener) {
        rewardClickListener = clickListener
    }

    companion object {
        /**
         * How close, in ms, to the trigger time playback must be before the fade starts.
         */
        private const val COUNTDOWN_THRESHOLD_MILLIS = 50L
    }
}
