/*
 * View ids the ad player uses to find its overlay, buffering indicator, buttons, video surface,
 * thumbnail and time bar.
 */
package ads.video.player;

public final class PlayerViewIds {
	/**
	 * These are compile-time constants that get inlined into callers, so changing one means
	 * recompiling every class that reads it.
	 */
	public static final int ad_overlay_view = 2131361889;
	public static final int buffering_view = 2131361998;
	public static final int close_button = 2131362062;
	public static final int close_companion_button = 2131362064;
	public static final int cta_button = 2131362104;
	public static final int mute_control_button = 2131362776;
	public static final int playback_control_button = 2131362849;
	public static final int texture_view = 2131363108;
	public static final int thumbnail_view = 2131363111;
	public static final int time_bar = 2131363114;
}
