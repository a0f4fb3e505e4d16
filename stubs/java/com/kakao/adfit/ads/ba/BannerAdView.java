// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
// The app's merged click handlers name these static members; no AdFit view ever shows here, so
// they do nothing.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void d(com.kakao.adfit.a.m_2 controller, BannerAdView view, com.kakao.adfit.b.e_2 ad, String value) {
    }

}
