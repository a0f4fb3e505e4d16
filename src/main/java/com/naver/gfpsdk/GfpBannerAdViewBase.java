/*
 * Serves as a base banner view that can load ads by itself. loadAd cancels any earlier loader and
 * starts a new BannerAdMediator for this view, using the registered banner adapter classes and the
 * options from createProviderOptions. The view counts as standalone while loader is null or a
 * BannerAdMediator. loadAd and each setter throw UnsupportedOperationException once some other
 * mediator has been assigned.
 */
package com.naver.gfpsdk;

import ads.BannerAdParam;

import ads2.AdListenerAdapter;
import ads2.AdMediator;
import ads2.BannerAdMediator;

import android.content.Context;
import android.widget.RelativeLayout;

import com.naver.gfpsdk.internal.ProviderRegistry;
import com.naver.gfpsdk.provider.GfpBannerAdAdapter;

public abstract class GfpBannerAdViewBase extends RelativeLayout implements AdViewLoadable {

    public AdParam adParam;
    public AdMediator<?, ?> loader;
    public GfpBannerAdSize adSize;
    public AdListenerAdapter adListener;
    public long timeoutMillis;
    public BannerViewOptions bannerAdOptions;

    public GfpBannerAdViewBase(Context context, AdParam adParam) {
        super(context);
        this.adParam = adParam;
    }

    public final void loadAd() {
        if (!isStandalone()) {
            throw new UnsupportedOperationException(
                    "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }

        // clear data
        this.adSize = null;

        // Stops the previous mediator before its replacement is created.
        if (loader != null) {
            loader.cancel();
        }

        // The cast requires the concrete view to be a GfpBannerAdView; any other subclass fails
        // here with a ClassCastException.
        AdMediator<GfpBannerAdAdapter, BannerAdParam> mediator = new BannerAdMediator(getContext(), adParam,
                (GfpBannerAdView)this);

        mediator.request(ProviderRegistry.bannerAdapterClasses, createProviderOptions());
        // loader is set only after request returns, so anything that runs during request still
        // sees the previous, cancelled loader.
        loader = mediator;
    }

    public void setAdListener(AdListenerAdapter listener) {
        if (!isStandalone()) {
            throw new UnsupportedOperationException(
                    "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }

        this.adListener = listener;
    }

    public void setAdParam(AdParam adParam) {
        if (!isStandalone()) {
            throw new UnsupportedOperationException(
                    "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }

        this.adParam = adParam;
    }

    public void setBannerAdOptions(BannerViewOptions bannerAdOptions) {
        if (!isStandalone()) {
            throw new UnsupportedOperationException(
                    "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }

        this.bannerAdOptions = bannerAdOptions;
    }


    public void setTimeoutMillis(long timeoutMillis) {
        if (!isStandalone()) {
            throw new UnsupportedOperationException(
                    "Method not available in GfpBannerAdView loaded through GfpAdLoader.");
        }
        this.timeoutMillis = timeoutMillis;
    }

    // true unless this view is driven by another loader
    public final boolean isStandalone() {
        return loader instanceof BannerAdMediator || loader == null;
    }

    /**
     * Called by loadAd on each load to build the provider options for that request.
     */
    public abstract BannerAdParam createProviderOptions();
}
