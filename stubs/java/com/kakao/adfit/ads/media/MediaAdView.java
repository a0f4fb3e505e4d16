// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
// The app's merged click handlers name these static members; no AdFit view ever shows here, so
// they do nothing.
package com.kakao.adfit.ads.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void h(MediaAdView view, View clicked) {
    }

    public static void i(MediaAdView view, View clicked) {
    }

    public static void j(MediaAdView view, View clicked) {
    }

    public static void l(MediaAdView view, View clicked) {
    }

    public static void m(MediaAdView view, View clicked) {
    }

    public static void n(MediaAdView view, View clicked) {
    }

    public static void o(MediaAdView view, View clicked) {
    }

    public static void k(MediaAdView view) {
    }

}
