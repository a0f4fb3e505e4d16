package ads.video.player;

import com.naver.ads.video.VideoAdEventType;
import com.naver.ads.video.vast.SelectedAd;

/**
 * Interface for {@link VideoAdEvent} management.
 */
public interface VideoAdEvent {
	/**
	 * Returns the {@link VideoAdEventType} corresponding to this event.
	 *
	 * @return the {@link VideoAdEventType}
	 */
	VideoAdEventType getType();

	/**
	 * Returns the ad associated with this event.
	 *
	 * @return the {@link SelectedAd}
	 */
	SelectedAd getAd();

	/**
	 * Interface for {@link VideoAdEvent} listeners.
	 */
	interface VideoAdEventListener {
		/**
		 * Called when the player has an event to broadcast.
		 *
		 * @param adEvent The {@link VideoAdEvent} to broadcast by the player
		 */
		void onVideoAdEvent(VideoAdEvent adEvent);
	}
}
