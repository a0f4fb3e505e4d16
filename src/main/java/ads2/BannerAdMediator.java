/*
 * Runs a banner ad load for a GfpBannerAdView. The constructor activates OmidManager with the
 * context. attachAdapter wraps each adapter passed in with a BannerAdapterBridge, clears any
 * bridge held before, and starts the new one with the holder's listener. Load failures are logged
 * and handed to the view's AdListenerAdapter. State events go into the event list, and the request
 * timeout comes from the view unless it is unset.
 */
package ads2;

import android.content.Context;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.GfpBannerAdView;
import com.naver.gfpsdk.GfpBannerAdViewBase;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.AdProductType;
import com.naver.gfpsdk.provider.GfpAdAdapter;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;

import ads.AdEvent;
import ads.BannerAdParam;
import ads.OmidManager;
import mediation.AdapterBridge;

public final class BannerAdMediator extends AdMediator {
    public final GfpBannerAdViewBase adView;

    public BannerAdMediator(Context context, AdParam adParam, GfpBannerAdView gfpBannerAdView) {
        super(context, adParam);
        this.adView = gfpBannerAdView;
        OmidManager.activate(context);
    }

    @Override
    public void onStateStarted() {
        // getClass() here only throws NullPointerException when adView is null; it has no other
        // effect, and the same holds for the calls below.
        this.adView.getClass();
    }

    @Override
    public void onAdStarted() {
        this.adView.getClass();
    }

    @Override
    public void onStateChanged(AdEvent adEvent) {
        // The event is recorded in events before the view is checked.
        getEvents().add(adEvent);
        this.adView.getClass();
    }

    @Override
    public void attachAdapter(GfpAdAdapter gfpAdAdapter) {
        // The cast throws ClassCastException unless a banner adapter is passed, and the loadable
        // from getAdViewLoadable is likewise cast to BannerAdParam.
        GfpBannerAdAdapter gfpBannerAdAdapter = (GfpBannerAdAdapter) gfpAdAdapter;
        BannerAdapterBridge adapterBridge = new BannerAdapterBridge(gfpBannerAdAdapter, (BannerAdParam) getAdViewLoadable(), this.adView);
        // Release the previously attached adapter before replacing it
        AdapterBridge previous = (AdapterBridge) adapterHolder.bridge;
        if (previous != null) {
            previous.clear();
        }
        // The new bridge is stored before start runs, so the holder already refers to it during
        // start.
        adapterHolder.bridge = adapterBridge;
        // The holder's listener is cast to BannerAdListener, so it must implement that interface
        // or this throws.
        adapterBridge.start((BannerAdListener) adapterHolder.listener);
    }

    @Override
    public AdProductType productType() {
        return AdProductType.BANNER;
    }

    @Override
    public long requestTimeout() {
        long timeout = this.adView.timeoutMillis;
        // A view timeout of zero or less counts as unset, and the default from
        // com.naver.gfpsdk.internal.GfpSdk is used.
        return timeout <= 0L ? com.naver.gfpsdk.internal.GfpSdk.INSTANCE.getProperties().bannerAdRequestTimeout() : timeout;
    }

    @Override
    public void onLoadFailed(GfpError gfpError) {
        NasLogger.logger.error("BannerAdMediator", "onFailed: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        GfpBannerAdViewBase adView = this.adView;
        // The error is logged once under this class's tag and once under the view's tag, then
        // passed to the view's listener only when one is set.
        adView.getClass();
        NasLogger.logger.error("GfpBannerAdViewBase", "failedToLoad: code[%d] subCode[%s] message[%s]", gfpError.getErrorCode(), gfpError.getErrorSubCode(), gfpError.getErrorMessage());
        AdListenerAdapter adListener = adView.adListener;
        if (adListener != null) {
            adListener.onError(adView, gfpError);
        }
    }
}
