// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
// The app's merged click handlers name these static members; no AdFit view ever shows here, so
// they do nothing.
package com.kakao.adfit.common.inappbrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class IABLayout extends FrameLayout {
    public IABLayout(Context context) {
        super(context);
    }

    public IABLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void b(IABLayout layout, View clicked) {
    }

}
