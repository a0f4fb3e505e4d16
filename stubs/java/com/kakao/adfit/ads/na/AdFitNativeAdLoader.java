// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
// No AdFit server is reached: every load reports an error through the listener, as an
// unreachable server would.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdFitNativeAdLoader {
    /** The error code a load reports when the ad server cannot be reached. */
    public static final int ERROR_NETWORK = 1;

    private final Context context;
    private final String adUnitId;

    private AdFitNativeAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader(context, adUnitId);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        Log.w("AdFit", "native ad " + adUnitId + ": ad server unreachable");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadError(ERROR_NETWORK));
        return true;
    }

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }
}
