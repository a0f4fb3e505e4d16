/*
 * Receives ad lifecycle events from the adapter bridges, which call it only when a listener is
 * set; onAdLoaded receives the filled ad wrapper.
 */
package ads2;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

import ads.NamedEvent;

public interface BannerAdListener {
    void onAdInfoReceived(NamedEvent event);

    void onAdImpression();

    void onAdSizeChanged(GfpBannerAdSize gfpBannerAdSize);

    void onAdLoaded(LoadableAd bannerAd);

    void onAdClicked();

    void onAdError(GfpError gfpError);

    void onAdMetaChanged(Map<String, String> map);

    void onAdMuted();
}
