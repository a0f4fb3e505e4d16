/*
 * Holds the views of the community_ad layout: a general FrameLayout container, the AdFit native
 * and media views, the AdPopcorn SSP native ad and its template, the GFP simple native view, and
 * the app's own FrameLayout with an ImageView. Only a constructor and getRoot exist. The caller
 * finds each of the ten views and passes it in, and the binding just keeps the references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout community_ad: its root and the views the code reads. */
public final class CommunityAdBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    @NonNull
    public final com.kakao.adfit.ads.na.AdFitNativeAdView adfitContainer;
    @NonNull
    public final com.kakao.adfit.ads.na.AdFitMediaView adfitMedia;
    @NonNull
    public final android.widget.FrameLayout adpopcornContainer;
    @NonNull
    public final com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornNativeAd;
    @NonNull
    public final com.igaworks.ssp.part.nativead.view.AdPopcornSSPNativeAdTemplate adpopcornNativeAdTemplate;
    @NonNull
    public final android.widget.FrameLayout everytimeAdContainer;
    @NonNull
    public final android.widget.ImageView everytimeAdMedia;
    @NonNull
    public final com.naver.gfpsdk.GfpNativeSimpleAdView gfpNativeSimpleAd;

    /**
     * adContainer, adpopcornContainer and everytimeAdContainer are all FrameLayouts, so passing
     * them in the wrong order compiles but wires each field to another container.
     */
    public CommunityAdBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout adContainer, @NonNull com.kakao.adfit.ads.na.AdFitNativeAdView adfitContainer, @NonNull com.kakao.adfit.ads.na.AdFitMediaView adfitMedia, @NonNull android.widget.FrameLayout adpopcornContainer, @NonNull com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornNativeAd, @NonNull com.igaworks.ssp.part.nativead.view.AdPopcornSSPNativeAdTemplate adpopcornNativeAdTemplate, @NonNull android.widget.FrameLayout everytimeAdContainer, @NonNull android.widget.ImageView everytimeAdMedia, @NonNull com.naver.gfpsdk.GfpNativeSimpleAdView gfpNativeSimpleAd) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adfitContainer = adfitContainer;
        this.adfitMedia = adfitMedia;
        this.adpopcornContainer = adpopcornContainer;
        this.adpopcornNativeAd = adpopcornNativeAd;
        this.adpopcornNativeAdTemplate = adpopcornNativeAdTemplate;
        this.everytimeAdContainer = everytimeAdContainer;
        this.everytimeAdMedia = everytimeAdMedia;
        this.gfpNativeSimpleAd = gfpNativeSimpleAd;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

}
