package adwebview;

/**
 * Colour resource id of the video ad views; the value must match the compiled resources (pinned
 * in res/values/public.xml).
 */
public final class BaseImageView {
	public static final int naver__ads__semitransparent = 0x7f0602be;
}
