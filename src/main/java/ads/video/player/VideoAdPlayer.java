package ads.video.player;

import com.naver.ads.video.player.ResolvedAdViewGroup;

import playback.VideoAdController;

/**
 * Contains methods that allow an application to perform basic media player control during ad playback.
 */
public interface VideoAdPlayer extends VideoAdController {
	/**
	 * Listens for issues related to ad assets.
	 */
	void addAdErrorListener(AdErrorListener adErrorListener);

	/**
	 * Listens for events related to ad playback.
	 */
	void addAdEventListener(VideoAdEvent.VideoAdEventListener adEventListener);

	/**
	 * Destroy the player.
	 */
	void destroy();

	/**
	 * Returns the view group for the current ad.
	 */
	ResolvedAdViewGroup getCurrentAdControllerView();

	/**
	 * Sets up the player with the rendering options of the ads it will play.
	 */
	void initialize(AdsRenderingOptions adsRenderingOptions);

	/**
	 * Pause the player.
	 */
	void pause();

	/**
	 * Resume the player.
	 */
	void resume();

	/**
	 * Start playback.
	 */
	void start();

	/**
	 * Skips the current ad.
	 */
	void skip();
}
