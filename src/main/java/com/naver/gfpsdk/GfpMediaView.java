/*
 * Extends FrameLayout with no added behavior. The one- and two-argument constructors chain down to
 * the framework constructor with a default style attribute of 0.
 */
package com.naver.gfpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GfpMediaView extends FrameLayout {

    public GfpMediaView(Context context) {
        this(context, null);
    }

    public GfpMediaView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GfpMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
