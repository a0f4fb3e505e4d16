/*
 * Resource ids for the time bar's buffered, played and unplayed segments.
 */
package ads.video.player;

public final class TimeBarResourceIds {
	public static final int naver__ads__time_bar_buffered = 2131100351;
	public static final int naver__ads__time_bar_played = 2131100352;
	public static final int naver__ads__time_bar_unplayed = 2131100353;
}
