// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
// The app's merged click handlers name these static members; no AdFit view ever shows here, so
// they do nothing.
package com.kakao.adfit.common.inappbrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IABNavigationBar extends LinearLayout {
    public IABNavigationBar(Context context) {
        super(context);
    }

    public IABNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void i(IABNavigationBar bar, View clicked) {
    }

    public static void k(IABNavigationBar bar, View clicked) {
    }

    public static void l(IABNavigationBar bar, View clicked) {
    }

}
