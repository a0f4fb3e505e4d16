package ads.video.player;

/**
 * Interface for App audio focus tasks
 *
 */
public interface AudioFocusManager {

	int AUDIO_FOCUS_NONE = 0;

	/**
	 * Enable listening for audio focus changes.
	 *
	 * @param callbacks the callbacks to run when audio focus changes
	 */
	void enable(AudioFocusCallbacks callbacks);

	AudioFocusCallbacks getAudioFocusChangeCallbacks();

	void disable();

	void requestAudioFocus();

	void abandonAudioFocusIfHeld();

	/**
	 * Callbacks run when audio focus changes: one for a focus loss, one for the no-focus state.
	 */
	interface AudioFocusCallbacks {
		void onAudioFocusLoss();

		void onAudioFocusNone();
	}
}
