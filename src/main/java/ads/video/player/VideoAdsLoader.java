package ads.video.player;

import com.naver.ads.video.VideoAdsRequest;

/**
 * Loads ad Tags.
 */
public interface VideoAdsLoader {
	/**
	 * Interface for ad loaded events.
	 */
	interface AdsLoadedListener {
		/**
		 * Invoked when the ads loader receives ads.
		 *
		 * @param adsManager the loaded ads
		 */
		void onAdsLoaded(VideoAdPlayer adsManager);
	}

	/**
	 * Add a listener for ad error events.
	 */
	void addAdErrorListener(AdErrorListener adErrorListener);

	/**
	 * Adds a listener for ad loaded events.
	 *
	 * @param listener The ad event listener to be invoked on ad load.
	 */
	void addAdsLoadedListener(AdsLoadedListener listener);

	/**
	 * Frees resources used by the loader.
	 */
	void release();

	/**
	 * Sends a request to load ads based on the provided parameters.
	 *
	 * @param request An instance of {@link VideoAdsRequest}.
	 */
	void requestAds(VideoAdsRequest request);
}
