package ads2;

import com.naver.gfpsdk.GfpBannerAdSize;
import com.naver.gfpsdk.GfpError;

import java.util.Map;

/**
 * Every handler is empty by default, so subclasses override only the events they need, and any
 * event left unoverridden is silently dropped.
 */
public class AdListener {
  /**
   * Fired when an error occurs.
   * @param error The error that occurred.
   * @param loadReport Report of the load attempt.
   */
  public void onError(GfpError error, AdLoadReport loadReport) {
  }

  /** Fired when the ad is clicked. */
  public void onAdClicked() {
  }

  /**
   * Fired when the ad's meta data changes.
   * @param meta The new meta data.
   */
  public void onAdMetaChanged(Map<String, String> meta) {
  }

  /** Fired when the ad is muted. */
  public void onAdMuted() {
  }

  /** Fired when the ad makes an impression. */
  public void onAdImpression() {
  }

  /** Fired when the ad size changes. */
  public void onAdSizeChanged(GfpBannerAdSize size) {
  }
}
