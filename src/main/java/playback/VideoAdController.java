package playback;

import ads.video.player.VideoProgressUpdate;

/**
 * Playback progress of the ad a video ad player is showing; written from its callers (the video ad
 * players read adProgress).
 */
public interface VideoAdController {
	VideoProgressUpdate getAdProgress();
}
