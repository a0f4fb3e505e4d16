// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
// No AdPopcorn server is reached: loadAd reports a network error through the listener, as an
// unreachable server would.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder;
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private String placementId;
    private INativeAdEventCallbackListener listener;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The three binder setters discard their binder, unlike the SDK, which uses the binder to lay
     * out the views of the ad it loads.
     */
    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder binder) {
    }

    public void setNamViewBinder(NAMViewBinder binder) {
    }

    public void setAdFitViewBinder(AdFitViewBinder binder) {
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void manualClickEvent() {
    }

    public void loadAd() {
        final INativeAdEventCallbackListener target = listener;
        if (target == null) {
            return;
        }
        Log.w("AdPopcornSSP", "native ad " + placementId + ": ad server unreachable");
        new Handler(Looper.getMainLooper()).post(() -> target.onNativeAdLoadFailed(
                new SSPErrorCode(SSPErrorCode.NETWORK_ERROR, "ad server unreachable")));
    }
}
