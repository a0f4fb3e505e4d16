/*
 * Constant layout ids for the ad player's companion, resolved-ad and outstream video playback
 * views.
 */
package ads.video.player;

public final class LayoutIds {
	public static final int naver__ads__companion_ad_view = 2131559147;
	public static final int naver__ads__default_resolved_ad_view = 2131559148;
	public static final int naver__ads__outstream_video_ad_playback = 2131559150;
}
