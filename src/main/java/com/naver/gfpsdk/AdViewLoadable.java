/*
 * Defines a loadable ad contract whose nested listener is handed the loaded GfpBannerAdView.
 */
package com.naver.gfpsdk;

import ads2.LoadableAd;

public interface AdViewLoadable extends LoadableAd {

    interface OnBannerAdViewLoadedListener {

        void onBannerAdViewLoaded(GfpBannerAdView adView);
    }
}
