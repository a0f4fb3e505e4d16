/*
 * A TextView that can show a translucent rounded background, and that replaces the first
 * %%GT_IMG%% token in its text with an ArrowImageSpan built from styled attributes. Text that
 * TextView's own constructor sets arrives before those attributes are read. setText therefore
 * applies that text raw and posts a retry. Later calls cancel the retry and build the span.
 */
package com.naver.ads.ui

import com.naver.ads.ui.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.TextView
import java.util.regex.Pattern
import util.Platform

open class CtaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : TextView(context, attrs, defStyleAttrs) {

    /**
     * Read once in init. The defaults are the library arrow drawable, with a 0dp left margin and a
     * 4dp right margin.
     */
    private val arrowDrawableRes: Int
    private val arrowMarginLeft: Float
    private val arrowMarginRight: Float

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CtaTextView).apply {
            val showBackground =
                getBoolean(R.styleable.CtaTextView_naver__ads__show_background, true)
            arrowDrawableRes = getResourceId(
                R.styleable.CtaTextView_naver__ads__arrow_drawable,
                R.drawable.naver__ads__cta_arrow
            )
            arrowMarginLeft = getDimension(
                R.styleable.CtaTextView_naver__ads__arrow_marginLeft,
                Platform.dpToPx(context, 0f)
            )
            arrowMarginRight = getDimension(
                R.styleable.CtaTextView_naver__ads__arrow_marginRight,
                Platform.dpToPx(context, 4f)
            )
            recycle()

            // Enabled by default. The background is translucent black with 4dp rounded corners;
            // when disabled, the background is removed.
            if (showBackground) {
                setBackground(
                    PaintDrawable(Color.parseColor("#66000000")).apply {
                        setCornerRadius(Platform.dpToPx(this@CtaTextView.context, 4f))
                    }
                )
            } else {
                setBackground(null)
            }
        }

        /**
         * TextView has minWidth, minHeight by default, so it should set zero here to prevent minWidth/minHeight
         * from affecting content ratio(aspect ratio) of CtaTextView.
         */
        setMinWidth(0)
        setMinHeight(0)
    }

    /**
     * Kotlin runs this initializer only after the superclass constructor. It must therefore read
     * the current value rather than assign null, which would lose a retry already posted.
     */
    private var pendingSetText: Runnable? = heldPendingSetText()

    // Returns the field as TextView's constructor left it, so a runnable posted then is kept.
    private fun heldPendingSetText(): Runnable? = pendingSetText

    // False while TextView's constructor runs; text set then is applied again once the arrow attributes are read.
    private val ready = true

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!ready) {
            super.setText(text, type)
            // The retry captures the same text and type and runs from the message queue once
            // construction has finished.
            pendingSetText = Runnable {
                setText(text, type)
            }.also {
                post(it)
            }
            return
        }
        // A retry still queued from construction is dropped here, so it cannot later overwrite
        // this newer text.
        removeCallbacks(pendingSetText)
        pendingSetText = null
        val newText = run {
            /**
             * Replaces special token %%GT_IMG%% with an arrow image span
             */
            PLACEHOLDER_PATTERN.matcher(text ?: return@run null).run {
                // With no token, null makes the elvis operator keep the original text; a null text
                // also ends up passed on as null.
                if (!find()) {
                    null
                } else {
                    val token = group()
                    SpannableString(text).apply {
                        // Only the first match is spanned. For "More %%GT_IMG%%" the span covers
                        // indices 5 to 15, and those characters are drawn as the arrow.
                        setSpan(
                            ArrowImageSpan(
                                context,
                                arrowDrawableRes,
                                arrowMarginLeft,
                                arrowMarginRight
                            ),
                            start(), start() + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        } ?: text
        super.setText(newText, type)
    }

    companion object {
        /**
         * The percent signs are escaped, so the pattern matches the literal ten-character token.
         */
        private val PLACEHOLDER_PATTERN = Pattern.compile("\\%\\%GT_IMG\\%\\%")
    }
}
