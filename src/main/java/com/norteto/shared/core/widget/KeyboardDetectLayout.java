/*
 * Detects the soft keyboard opening or closing by comparing the height from the last layout with
 * the height offered in each new measure pass, and reports each change to one listener.
 * keyboardState keeps the last reported state, so a change is reported only once. Without a
 * listener the state is never updated.
 */
package com.norteto.shared.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardDetectLayout extends RelativeLayout {

    private static final int KEYBOARD_SHOWN   = 1;
    private static final int KEYBOARD_HIDDEN  = 2;
    /**
     * The state starts unknown, so the first large change in either direction gets reported.
     */
    private static final int KEYBOARD_UNKNOWN = 0;

    public interface OnKeyboardDetectListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public int keyboardState = KEYBOARD_UNKNOWN;
    public OnKeyboardDetectListener keyboardDetectListener;

    public KeyboardDetectLayout(Context context) {
        super(context);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // A large difference between the current and the proposed height means the soft keyboard opened or closed.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (keyboardDetectListener == null)
            return;

        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Before the first layout getHeight() is 0, so a first pass offering 1800 gives a diff of
        // -1800 and reports hidden.
        int actualHeight = getHeight();
        int heightDiff = actualHeight - proposedHeight;

        // Changes of 200 or less are ignored; shrinking from 1800 to 1000 gives a diff of +800 and
        // reports shown.
        if (Math.abs(heightDiff) > 200) {
            if (heightDiff > 0) {
                if (keyboardState != KEYBOARD_SHOWN) {
                    keyboardState = KEYBOARD_SHOWN;
                    keyboardDetectListener.onKeyboardShown();
                    requestLayout();
                }
            } else {
                if (keyboardState != KEYBOARD_HIDDEN) {
                    keyboardState = KEYBOARD_HIDDEN;
                    keyboardDetectListener.onKeyboardHidden();
                    requestLayout();
                }
            }
        }
    }

    public void setOnKeyboardDetectListener(OnKeyboardDetectListener listener) {
        keyboardDetectListener = listener;
    }
}
