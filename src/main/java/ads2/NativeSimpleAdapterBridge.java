/*
 * Connects a GfpNativeSimpleAdAdapter to a BannerAdListener, in the same way as the normal native
 * bridge. loadAd runs the superclass loadAd with the listener, then calls requestAd with the held
 * NativeSimpleAdMutableParam and this bridge as callback. Adapter events are forwarded to the
 * inherited listener and dropped when none is set. On load, the NativeSimpleApi is saved on the
 * held NativeSimpleAd before that wrapper is reported.
 */
package ads2;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.provider.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.provider.NativeSimpleAdapterListener;
import com.naver.gfpsdk.provider.NativeSimpleApi;

import ads.NamedEvent;
import ads.NativeSimpleAdMutableParam;
import mediation.AdapterBridge;

public final class NativeSimpleAdapterBridge extends AdapterBridge<BannerAdListener, GfpNativeSimpleAdAdapter> implements NativeSimpleAdapterListener {
    public final NativeSimpleAdMutableParam adRequest;
    public final NativeSimpleAd simpleAd;

    public NativeSimpleAdapterBridge(GfpNativeSimpleAdAdapter gfpNativeSimpleAdAdapter, NativeSimpleAdMutableParam adRequest, NativeSimpleAd simpleAd) {
        super(gfpNativeSimpleAdAdapter);
        this.adRequest = adRequest;
        this.simpleAd = simpleAd;
    }

    /**
     * Forwards the request result event to the listener as onAdInfoReceived.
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
        // The superclass step with the listener runs before the request; the adapter reports back
        // through this bridge's listener methods.
        super.loadAd(listener);
        adapter.requestAd(adRequest, this);
    }

    @Override // com.naver.gfpsdk.provider.NativeSimpleAdapterListener
    public void onAdClicked(GfpNativeSimpleAdAdapter adapter) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeSimpleAdapterListener
    public void onAdImpression(GfpNativeSimpleAdAdapter adapter) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeSimpleAdapterListener
    public void onAdLoaded(GfpNativeSimpleAdAdapter adapter, NativeSimpleApi nativeSimpleAd) {
        // The api is saved first, so the NativeSimpleAd given to onAdLoaded already carries it.
        this.simpleAd.simpleApi = nativeSimpleAd;
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded(this.simpleAd);
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeSimpleAdapterListener
    public void onAdMuted(GfpNativeSimpleAdAdapter adapter) {
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdMuted();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeSimpleAdapterListener
    public void onLoadError(GfpNativeSimpleAdAdapter adapter, GfpError gfpError) {
        // A load error releases the listener cast to AdMediator, which throws ClassCastException
        // for any other listener type; the error value is not forwarded.
        BannerAdListener listener = this.listener;
        if (listener != null) {
            ((AdMediator) listener).release();
        }
    }

    @Override // com.naver.gfpsdk.provider.NativeSimpleAdapterListener
    public void onStartError(GfpNativeSimpleAdAdapter adapter, GfpError gfpError) {
        // A start error, by contrast, is forwarded to the listener as onAdError.
        BannerAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdError(gfpError);
        }
    }
}
