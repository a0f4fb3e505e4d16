/*
 * Connects a GfpNativeAdapter to a BannerAdListener. loadAd runs the superclass loadAd with the
 * listener, then asks the adapter for the ad using the held request param, passing this bridge as
 * the adapter's callback. Each adapter callback is forwarded to the inherited listener and skipped
 * when none is set. A loaded NativeNormalApi is stored on the held NativeNormalAd before that ad
 * is reported.
 */
package ads2;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.provider.GfpNativeAdAdapter;
import com.naver.gfpsdk.provider.GfpNativeAdAdapter.NativeAdapterListener;
import com.naver.gfpsdk.provider.NativeNormalApi;

import ads.NamedEvent;
import ads.NativeAdMutableParam;
import mediation.AdapterBridge;

public final class NativeAdapterBridge extends AdapterBridge<BannerAdListener, GfpNativeAdAdapter> implements NativeAdapterListener {
    public final NativeAdMutableParam adRequest;
    public final NativeNormalAd nativeAd;

    public NativeAdapterBridge(GfpNativeAdAdapter gfpNativeAdAdapter, NativeAdMutableParam adRequest, NativeNormalAd nativeAd) {
        super(gfpNativeAdAdapter);
        this.adRequest = adRequest;
        this.nativeAd = nativeAd;
    }

    /**
     * Passes the request result event on to the listener as onAdInfoReceived.
     */
    @Override // AdapterBridge
    public void notifyRequestResult(NamedEvent event) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdInfoReceived(event);
        }
    }

    @Override // AdapterBridge
    public void loadAd(BannerAdListener listener) {
        // The superclass step runs with the listener before the request is sent; because the
        // bridge itself is the adapter's callback, results come back through the methods below.
        super.loadAd(listener);
        adapter.requestAd(adRequest, this);
    }

    @Override // com.naver.gfpsdk.provider.NativeAdapterListener
    public void onAdClicked(GfpNativeAdAdapter adapter) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeAdapterListener
    public void onAdImpression(GfpNativeAdAdapter adapter) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeAdapterListener
    public void onAdLoaded(GfpNativeAdAdapter adapter, NativeNormalApi nativeAd) {
        // The api is stored before the listener is called, so the NativeNormalAd it receives
        // already holds it.
        this.nativeAd.normalApi = nativeAd;
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded(this.nativeAd);
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeAdapterListener
    public void onAdMuted(GfpNativeAdAdapter adapter) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdMuted();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeAdapterListener
    public void onLoadError(GfpNativeAdAdapter adapter, GfpError gfpError) {
        // A load error releases the listener cast to AdMediator, which throws ClassCastException
        // for any other listener type; the error itself is not passed on.
        BannerAdListener listener = this.listener;
        if (listener != null) {
            ((AdMediator) listener).release();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeAdapterListener
    public void onStartError(GfpNativeAdAdapter adapter, GfpError gfpError) {
        // Unlike onLoadError, a start error is forwarded to the listener as onAdError.
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdError(gfpError);
        }
    }
}
