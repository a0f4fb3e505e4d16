/*
 * Connects a combined adapter to one banner listener. loadAd hands the stored request and this
 * bridge to the adapter. A view result is centred inside adView. A native result is stored into
 * the shared nativeAd wrapper before the listener receives that wrapper. Clicks, impressions and
 * start errors go to the listener only when it is set. A load error releases the listener as an
 * AdMediator.
 */
package ads2;

import android.view.Gravity;
import android.view.View;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpBannerAdView;
import com.naver.gfpsdk.GfpBannerAdViewBase;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.provider.CombinedAdapterListener;
import com.naver.gfpsdk.provider.GfpCombinedAdAdapter;
import com.naver.gfpsdk.provider.NativeNormalApi;

import ads.UnifiedAdMutableParam;
import ads.NamedEvent;
import mediation.AdapterBridge;
import util.ViewHelper;

/**
 * Like BannerAdapterBridge, but nothing goes to adView.adListener or adView.S. A load may produce either a
 * banner view or a native ad.
 */
public final class CombinedAdapterBridge extends AdapterBridge<BannerAdListener, GfpCombinedAdAdapter> implements CombinedAdapterListener {
    public final GfpBannerAdViewBase adView;
    public final UnifiedAdMutableParam request;
    public final NativeNormalAd nativeAd;

    /**
     * The same nativeAd instance is kept, so each native load overwrites its normalApi.
     */
    public CombinedAdapterBridge(GfpCombinedAdAdapter combinedAdAdapter, UnifiedAdMutableParam request, GfpBannerAdView gfpBannerAdView, NativeNormalAd nativeAd) {
        super(combinedAdAdapter);
        this.request = request;
        adView = gfpBannerAdView;
        this.nativeAd = nativeAd;
    }

    @Override
    public void notifyRequestResult(NamedEvent requestResult) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdInfoReceived(requestResult);
        }
    }

    @Override
    public final void clear() {
        super.clear();
        adView.removeAllViews();
    }

    @Override
    public void loadAd(BannerAdListener listener) {
        super.loadAd(listener);

        adapter.requestAd(request, this);
    }
    @Override
    public void onAdClicked(GfpCombinedAdAdapter adapter) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(GfpCombinedAdAdapter adapter) {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(GfpCombinedAdAdapter adapter, View adView, GfpBannerAdSize adSize) {
        // The new view is detached first, since Android refuses to add a view that already has a
        // parent.
        ViewHelper.detachFromParent(adView);
        this.adView.setGravity(Gravity.CENTER);
        this.adView.addView(adView);
        // adSize is ignored here; the view's size field keeps its old value.
        if (listener != null) {
            listener.onAdLoaded(this.adView);
        }
    }

    @Override
    public void onLoadError(GfpCombinedAdAdapter adapter, GfpError error) {
        BannerAdListener listener = this.listener;
        // The listener must be an AdMediator, or the cast throws ClassCastException; the error
        // itself is dropped.
        if (listener != null) {
            ((AdMediator) listener).release();
        }
    }

    @Override
    public void onStartError(GfpCombinedAdAdapter adapter, GfpError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    @Override
    public void onAdLoaded(GfpCombinedAdAdapter adapter, NativeNormalApi nativeNormalApi) {
        // The API is assigned before notifying, so getters on nativeAd return its assets instead
        // of null.
        nativeAd.normalApi = nativeNormalApi;
        if (listener != null) {
            listener.onAdLoaded(nativeAd);
        }
    }
}
