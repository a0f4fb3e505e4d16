/*
 * Attribute ids and lookup indexes for styling the video time bar's height, corners and colors.
 */
package ads.video.player;

/**
 * Indexes into the {@link #VideoTimeBar} attribute array.
 */
public final class VideoTimeBarStyleable {
	/**
	 * Order matters here: each index constant below must point at its matching position in this
	 * array.
	 */
	public static final int[] VideoTimeBar = {2130969546, 2130969549, 2130969550, 2130969551, 2130969554};
	public static final int VideoTimeBar_naver__ads__bar_height = 0;
	public static final int VideoTimeBar_naver__ads__buffered_color = 1;
	public static final int VideoTimeBar_naver__ads__corner_radius = 2;
	public static final int VideoTimeBar_naver__ads__played_color = 3;
	public static final int VideoTimeBar_naver__ads__unplayed_color = 4;
}
