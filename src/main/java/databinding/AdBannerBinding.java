/*
 * Binds the ad_banner layout, whose views fall into groups by name prefix: two adfit views, four
 * adpopcorn views, an everytime container with its image, and an outer adContainer. bind looks up
 * all nine by id in a fixed order and throws, naming the first absent id, before any binding is
 * made. As a result, every field of a returned binding is non-null. inflate builds the view tree
 * and ends in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout ad_banner: its root and the views the code reads. */
public final class AdBannerBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Typed by third-party native-ad classes; the assignment in bind casts whatever findViewById
     * returns to these types, so the layout must declare views of them.
     */
    @NonNull
    public final com.kakao.adfit.ads.na.AdFitNativeAdView adfitContainer;
    @NonNull
    public final com.kakao.adfit.ads.na.AdFitMediaView adfitMediaView;
    @NonNull
    public final com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornAd;
    @NonNull
    public final android.widget.FrameLayout adpopcornContainer;
    /**
     * This view and adpopcornMediaView are plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final android.view.View adpopcornMainView;
    @NonNull
    public final android.view.View adpopcornMediaView;
    @NonNull
    public final android.widget.FrameLayout everytimeAdContainer;
    @NonNull
    public final android.widget.ImageView everytimeImage;
    /**
     * Looked up last even though it is named as the outer container; the order matters only for
     * which id the error names.
     */
    @NonNull
    public final android.widget.FrameLayout adContainer;

    public AdBannerBinding(@NonNull android.view.View rootView, @NonNull com.kakao.adfit.ads.na.AdFitNativeAdView adfitContainer, @NonNull com.kakao.adfit.ads.na.AdFitMediaView adfitMediaView, @NonNull com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornAd, @NonNull android.widget.FrameLayout adpopcornContainer, @NonNull android.view.View adpopcornMainView, @NonNull android.view.View adpopcornMediaView, @NonNull android.widget.FrameLayout everytimeAdContainer, @NonNull android.widget.ImageView everytimeImage, @NonNull android.widget.FrameLayout adContainer) {
        this.rootView = rootView;
        this.adfitContainer = adfitContainer;
        this.adfitMediaView = adfitMediaView;
        this.adpopcornAd = adpopcornAd;
        this.adpopcornContainer = adpopcornContainer;
        this.adpopcornMainView = adpopcornMainView;
        this.adpopcornMediaView = adpopcornMediaView;
        this.everytimeAdContainer = everytimeAdContainer;
        this.everytimeImage = everytimeImage;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies the root's layout params, and any
        // attaching is the addView below.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.ad_banner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id, so leaving the block by break leaves id set to the
        // absent view; for example, if adpopcornContainer is missing, id is
        // R.id.adpopcornContainer and the last five lookups are skipped.
        missingId: {
            id = com.zalrivia.everytime.R.id.adfitContainer;
            // findViewById searches the root and its descendants, so these views may sit at any
            // depth under the root.
            com.kakao.adfit.ads.na.AdFitNativeAdView adfitContainer = rootView.findViewById(id);
            if (adfitContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.adfitMediaView;
            com.kakao.adfit.ads.na.AdFitMediaView adfitMediaView = rootView.findViewById(id);
            if (adfitMediaView == null) break missingId;
            id = com.zalrivia.everytime.R.id.adpopcornAd;
            com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornAd = rootView.findViewById(id);
            if (adpopcornAd == null) break missingId;
            id = com.zalrivia.everytime.R.id.adpopcornContainer;
            android.widget.FrameLayout adpopcornContainer = rootView.findViewById(id);
            if (adpopcornContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.adpopcornMainView;
            android.view.View adpopcornMainView = rootView.findViewById(id);
            if (adpopcornMainView == null) break missingId;
            id = com.zalrivia.everytime.R.id.adpopcornMediaView;
            android.view.View adpopcornMediaView = rootView.findViewById(id);
            if (adpopcornMediaView == null) break missingId;
            id = com.zalrivia.everytime.R.id.everytimeAdContainer;
            android.widget.FrameLayout everytimeAdContainer = rootView.findViewById(id);
            if (everytimeAdContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.everytimeImage;
            android.widget.ImageView everytimeImage = rootView.findViewById(id);
            if (everytimeImage == null) break missingId;
            id = com.zalrivia.everytime.R.id.adContainer;
            android.widget.FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) break missingId;
            // Reached only when all nine views were found.
            return new AdBannerBinding(rootView, adfitContainer, adfitMediaView, adpopcornAd, adpopcornContainer, adpopcornMainView, adpopcornMediaView, everytimeAdContainer, everytimeImage, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is thrown here rather than at a later use of the view, and its
        // message carries the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
