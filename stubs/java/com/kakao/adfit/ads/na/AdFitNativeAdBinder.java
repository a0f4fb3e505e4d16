// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.ads.na;

import android.view.View;

public abstract class AdFitNativeAdBinder {
    public abstract void bind(AdFitNativeAdLayout layout);

    public abstract void setOnAdClickListener(OnAdClickListener listener);

    public interface OnAdClickListener {
        void onAdClicked(View view);
    }
}
