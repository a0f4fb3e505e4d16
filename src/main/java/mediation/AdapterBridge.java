package mediation;

import com.naver.gfpsdk.provider.GfpAdAdapter;

import ads.NamedEvent;

/**
 * Connects one ad adapter to the listener of the mediator that picked it; written from its
 * subclasses (BannerAdapterBridge, CombinedAdapterBridge, NativeAdapterBridge, NativeSimpleAdapterBridge)
 * and the mediators that hold one bridge at a time.
 */
public abstract class AdapterBridge<L, A extends GfpAdAdapter> {
    public final A adapter;
    public L listener;

    public AdapterBridge(A adapter) {
        this.adapter = adapter;
    }

    /** Keeps the listener; subclasses then ask their adapter for the ad. */
    public void loadAd(L listener) {
        this.listener = listener;
    }

    /** The same as loadAd (the banner mediator's name for it). */
    public final void start(L listener) {
        loadAd(listener);
    }

    /** Drops the listener and destroys the adapter. */
    public void clear() {
        listener = null;
        adapter.destroy();
    }

    /** An info event of the request, passed on to the listener. */
    public abstract void notifyRequestResult(NamedEvent requestResult);
}
