/*
 * Receives banner view events, each call naming the AdViewLoadable it came from; every method has
 * an empty body, so a subclass overrides only the events it needs.
 */
package ads2;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.AdViewLoadable;

import java.util.Map;

/**
 * The listener used by {@link com.naver.gfpsdk.GfpBannerAdViewBase}.
 */
public class AdListenerAdapter {
  public void onAdLoaded(AdViewLoadable adViewLoadable) {
  }

  /**
   * BannerAdMediator.onLoadFailed calls this with the view and the error.
   */
  public void onError(AdViewLoadable adViewLoadable, GfpError error) {
  }

  public void onAdClicked(AdViewLoadable adViewLoadable) {
  }

  public void onAdMetaChanged(AdViewLoadable adViewLoadable, Map<String, String> meta) {
  }

  public void onAdMuted(AdViewLoadable adViewLoadable) {
  }

  public void onAdImpression(AdViewLoadable adViewLoadable) {
  }

  public void onAdSizeChanged(AdViewLoadable adViewLoadable) {
  }
}
