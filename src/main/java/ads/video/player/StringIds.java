/*
 * String resource ids for the default call-to-action label and the descriptions of the player's
 * controls: close, call-to-action, mute, unmute, play, pause, rewind and skip, plus the video ad
 * itself.
 */
package ads.video.player;

public final class StringIds {
	public static final int naver__ads__default_cta_text = 2131887033;
	public static final int naver__ads__player_close_description = 2131887035;
	public static final int naver__ads__player_cta_description = 2131887036;
	public static final int naver__ads__player_mute_description = 2131887037;
	public static final int naver__ads__player_pause_description = 2131887038;
	public static final int naver__ads__player_play_description = 2131887039;
	public static final int naver__ads__player_rewind_description = 2131887040;
	public static final int naver__ads__player_skip_description = 2131887041;
	public static final int naver__ads__player_unmute_description = 2131887042;
	public static final int naver__ads__player_video_ad_description = 2131887043;
}
