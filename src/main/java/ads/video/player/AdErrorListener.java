package ads.video.player;

import com.naver.ads.video.VideoAdError;

/**
 * Interface for video ad error listeners.
 */
public interface AdErrorListener {
	/**
	 * Called when there's an error with ad loading or playback.
	 *
	 * @param error the {@link VideoAdError} to broadcast
	 */
	void onAdError(VideoAdError error);
}
