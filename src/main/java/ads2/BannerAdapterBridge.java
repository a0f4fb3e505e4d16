/*
 * Connects a banner ad adapter to the banner view and to the listener held by the bridge base
 * class. loadAd passes the listener to the base class, then asks the adapter to request the ad
 * with the stored parameters, giving this bridge as the callback. Each adapter callback goes first
 * to the view's own adListener and then to the bridge listener, each only if set. Load results are
 * also placed into the view. A load error reaches neither listener as an event; it releases the
 * bridge listener, cast to AdMediator.
 */
package ads2;

import android.view.Gravity;
import android.view.View;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpBannerAdViewBase;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.provider.BannerAdapterListener;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;

import ads.BannerAdParam;
import ads.NamedEvent;
import mediation.AdapterBridge;
import util.ViewHelper;

import java.util.Map;

public final class BannerAdapterBridge extends AdapterBridge<BannerAdListener, GfpBannerAdAdapter> implements BannerAdapterListener {
    public final BannerAdParam request;
    public final GfpBannerAdViewBase adView;

    /**
     * The view is kept for the bridge's lifetime; clear empties it but does not replace it.
     */
    public BannerAdapterBridge(GfpBannerAdAdapter adapter, BannerAdParam request, GfpBannerAdViewBase adView) {
        super(adapter);
        this.request = request;
        this.adView = adView;
    }

    @Override
    public void notifyRequestResult(NamedEvent requestResult) {
        // Reading the field into a local once makes the null check and the call use the same
        // reference.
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
        // The base call runs before requestAd, so its setup is done before any adapter callback
        // can arrive.
        super.loadAd(listener);

        adapter.requestAd(request, this);
    }

    @Override
    public void onAdClicked(GfpBannerAdAdapter adapter) {
        // adView.adListener gets each event before the bridge listener. Either one may be null.
        if (adView.adListener != null) {
            adView.adListener.onAdClicked(adView);
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(GfpBannerAdAdapter adapter) {
        if (adView.adListener != null) {
            adView.adListener.onAdImpression(adView);
        }
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(GfpBannerAdAdapter adapter, View adView, GfpBannerAdSize adSize) {
        // The adapter's view is detached from any old parent first, because Android throws when
        // adding a view that still has a parent.
        ViewHelper.detachFromParent(adView);
        this.adView.setGravity(Gravity.CENTER);
        this.adView.addView(adView);
        // adSize is set before any callback runs, so callbacks see the new size.
        this.adView.adSize = adSize;
        if (this.adView.adListener != null) {
            this.adView.adListener.onAdLoaded(this.adView);
        }
        if (listener != null) {
            listener.onAdLoaded(this.adView);
        }
    }

    @Override
    public void onAdMetaChanged(GfpBannerAdAdapter adapter, Map<String, String> meta) {
        if (adView.adListener != null) {
            adView.adListener.onAdMetaChanged(adView, meta);
        }
        if (listener != null) {
            listener.onAdMetaChanged(meta);
        }
    }

    @Override
    public void onAdMuted(GfpBannerAdAdapter adapter) {
        if (adView.adListener != null) {
            adView.adListener.onAdMuted(adView);
        }
        if (listener != null) {
            listener.onAdMuted();
        }
    }

    @Override
    public void onAdSizeChanged(GfpBannerAdAdapter adapter, GfpBannerAdSize adSize) {
        // The size is stored before notifying, so both listeners read the new size from the view.
        adView.adSize = adSize;

        if (adView.adListener != null) {
            adView.adListener.onAdSizeChanged(adView);
        }
        if (listener != null) {
            listener.onAdSizeChanged(adSize);
        }
    }

    @Override
    public void onLoadError(GfpBannerAdAdapter adapter, GfpError error) {
        // The error is neither logged nor forwarded here. The listener must be an AdMediator: it
        // is cast and released, and any other type throws ClassCastException.
        BannerAdListener listener = this.listener;
        if (listener != null) {
            ((AdMediator) listener).release();
        }
    }

    @Override
    public void onStartError(GfpBannerAdAdapter adapter, GfpError error) {
        // Code, subcode and message are logged under the view's class tag before either listener
        // is told.
        Object[] logArgs = {error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage()};
        NasLogger.logger.error("GfpBannerAdViewBase", "adError: code[%d] subCode[%s] message[%s]", logArgs);
        if (adView.adListener != null) {
            adView.adListener.onError(adView, error);
        }
        if (listener != null) {
            listener.onAdError(error);
        }
    }
}
