package com.zalrivia.shared.ui.util

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat

/**
 * A custom [View.OnTouchListener] that detects clicks, taps, and long presses on [ClickableSpan] elements within a [Spannable].
 * @property spannable The spannable containing clickable and long clicked elements.
 * @property view The view associated with this listener.
 * @property onClick The lambda function to be executed when the text is tapped.
 * @property onLongClick The lambda function to be executed when users long pressed the text.
 */
class ClickableSpanTouchListener(
    private val spannable: Spannable,
    private val view: View,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) : View.OnTouchListener {
    // Tracks whether a long press has occurred
    private var longPressed = false
    // Detects taps and long presses on the view
    private val gestureDetector = GestureDetectorCompat(
        view.context,
        TouchGestureListener(onClick, this, onLongClick)
    )

    /**
     * Handles touch events on the [View], processing clicks and long press actions on [ClickableSpan] instances.
     *
     * @param v The [View] on which the touch event occurred.
     * @param event The motion event.
     * @return `true` if the event was handled, `false` otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action

        // Ensure the touched view is a TextView
        if (v !is TextView) return false

        // Update the "pressed" state of the view based on touch actions
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && !longPressed) {
            // After a long press, pressed state stays off through later moves.
            view.isPressed = true
        } else if (action == MotionEvent.ACTION_UP) {
            view.isPressed = false
        } else if (action == MotionEvent.ACTION_CANCEL) {
            view.isPressed = false
            // longPressed is also cleared on every UP by the branches below.
            longPressed = false
        }

        val textView = v

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Get the coordinates of the touch event.
            val touchX = event.x.toInt()
            val touchY = event.y.toInt()

            // Calculate the text view's position, factoring in padding and layout.
            val textViewX = touchX - textView.totalPaddingLeft + textView.scrollX
            val textViewY = touchY - textView.totalPaddingTop + textView.scrollY

            // Determine the character offset at the touched coordinates.
            val layout = textView.layout
            val line = layout.getLineForVertical(textViewY)
            val charOffset = layout.getOffsetForHorizontal(line, textViewX.toFloat())

            // Get the spans at the touched position.
            val spans = spannable.getSpans(charOffset, charOffset, ClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    if (longPressed) {
                        // Reset the long pressed state
                        longPressed = false
                    } else {
                        // When spans overlap, only the first returned one is clicked.
                        val clickableSpan = spans[0]
                        clickableSpan.onClick(textView)

                        // Prevent further event handling for this touch sequence
                        event.action = MotionEvent.ACTION_CANCEL
                        gestureDetector.onTouchEvent(event) // Cancel gesture detection
                    }
                    // Remove the highlight set on DOWN
                    Selection.removeSelection(spannable)
                    // Returns before the final forwarding, so the detector never sees this UP.
                    return true
                } else {
                    // Highlight the span
                    val spanStart = spannable.getSpanStart(spans[0])
                    val spanEnd = spannable.getSpanEnd(spans[0])
                    // Selecting the span's range on DOWN highlights it while pressed.
                    Selection.setSelection(spannable, spanStart, spanEnd)
                }
            } else {
                if (action == MotionEvent.ACTION_UP && longPressed) {
                    // Reset the long pressed state
                    longPressed = false
                }
                // Remove any selection
                Selection.removeSelection(spannable)
            }
        }

        // Forward processed touch events to gestureDetector
        gestureDetector.onTouchEvent(event)
        // Every event is consumed, so the view's own click listeners never run. onClick and
        // onLongClick take their place.
        return true
    }

    /**
     * A custom [GestureDetector.SimpleOnGestureListener] that detects touch gestures such as single taps, long presses,
     * @property listener The gesture that listens touch actions and triggers the actions.
     * @property onClick The lambda function to be executed when the text is tapped.
     * @property onLongClick The lambda function to be executed when users long pressed the text.
     */
    private class TouchGestureListener(
        private val onClick: () -> Unit,
        private val listener: ClickableSpanTouchListener,
        private val onLongClick: () -> Unit
    ) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Handles a long press event and performs haptic feedback.
         *
         * @param e The motion event causing the long press.
         */
        override fun onLongPress(e: MotionEvent) {
            // The flag makes the following UP over a span skip the span click.
            listener.longPressed = true
            listener.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            onLongClick()
        }

        /**
         * Handles a single tap event.
         *
         * @param e The motion event triggering the tap.
         * @return `true` to indicate that the tap has been handled.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // On a span, the UP reaches the detector as a cancel, so this fires only for taps
            // outside spans.
            onClick()
            return true
        }
    }
}
