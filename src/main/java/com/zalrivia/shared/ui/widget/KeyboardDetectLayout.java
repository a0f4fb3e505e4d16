/*
 * A RelativeLayout that infers soft keyboard visibility in onMeasure by comparing the height it is
 * offered with its current laid-out height. It notifies the listener once for each change between
 * shown and hidden.
 */
package com.zalrivia.shared.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class KeyboardDetectLayout extends RelativeLayout {

    public KeyboardListener listener;

    /**
     * The states are 0 for unknown, 1 for shown and 2 for hidden. Starting at 0 means the first
     * detected state always notifies.
     */
    public int keyboardState;

    public int keyboardHeight;

    public interface KeyboardListener {

        void onKeyboardHidden();

        void onKeyboardShown();

    }

    public KeyboardDetectLayout(Context context) {

        super(context);

        keyboardState = 0;

        keyboardHeight = 0;

    }

    public KeyboardDetectLayout(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        keyboardState = 0;

        keyboardHeight = 0;

    }

    public KeyboardDetectLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);

        keyboardState = 0;

        keyboardHeight = 0;

    }

    @Override

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Detection runs only while a listener is set.
        if(this.listener != null) {

            int size = View.MeasureSpec.getSize(heightMeasureSpec);

            // The difference is positive when the offered height is smaller. For example, a
            // laid-out height of 1800 with 1000 offered gives 800, which is read as the keyboard
            // being shown. Differences of 200 px or less are ignored.
            int height = getHeight() - size;

            if(Math.abs(height) > 200) {

                // The stored value is signed, so it is negative after a hide.
                this.keyboardHeight = height;

                if(height > 0) {

                    if(this.keyboardState != 1) {

                        this.keyboardState = 1;

                        this.listener.onKeyboardShown();

                        requestLayout();

                    }

                } else if(this.keyboardState != 2) {

                    this.keyboardState = 2;

                    this.listener.onKeyboardHidden();

                    requestLayout();

                }

            }

        }

    }

    public void setOnKeyboardDetectListener(KeyboardListener keyboardListener) {

        this.listener = keyboardListener;

    }

}
