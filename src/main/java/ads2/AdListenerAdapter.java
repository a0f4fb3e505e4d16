package ads2;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.c_2;

import java.util.Map;

/**
 * The listener used by {@link com.naver.gfpsdk.GfpBannerAdViewBase}.
 */
public class AdListenerAdapter {
  /**
   * Every handler is empty and receives the c_2 that raised the event; subclasses override only
   * what they need.
   */
  public void onAdLoaded(c_2 adViewLoadable) {
  }

  public void onError(c_2 adViewLoadable, GfpError error) {
  }

  public void onAdClicked(c_2 adViewLoadable) {
  }

  public void onAdMetaChanged(c_2 adViewLoadable, Map<String, String> meta) {
  }

  public void onAdMuted(c_2 adViewLoadable) {
  }

  public void onAdImpression(c_2 adViewLoadable) {
  }

  public void onAdSizeChanged(c_2 adViewLoadable) {
  }
}
