/*
 * Exposes color resource ids under this class by copying each value from the generated R.color
 * class, with no methods or state beyond the int constants. A field holds an id, not a color, so
 * code still resolves it through Resources or a Context to get the actual color value.
 */
package app.resources;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class ColorIds {
    /**
     * These lines are independent of one another: their order does not matter, and removing one
     * affects only code that names it.
     */
    public static final int naver__ads__semitransparent = com.zalrivia.everytime.R.color.naver__ads__semitransparent;
    public static final int gfp__ad__reward_video_button_text = com.zalrivia.everytime.R.color.gfp__ad__reward_video_button_text;
    public static final int gfp__ad__reward_video_close_counter = com.zalrivia.everytime.R.color.gfp__ad__reward_video_close_counter;
    public static final int gfp__ad__reward_video_time_bar_buff = com.zalrivia.everytime.R.color.gfp__ad__reward_video_time_bar_buff;
    public static final int gfp__ad__reward_video_time_bar_def = com.zalrivia.everytime.R.color.gfp__ad__reward_video_time_bar_def;
    public static final int gfp__ad__reward_video_time_bar_playing = com.zalrivia.everytime.R.color.gfp__ad__reward_video_time_bar_playing;
    public static final int gfp__ad__shopping_nda_common_text_color_dark = com.zalrivia.everytime.R.color.gfp__ad__shopping_nda_common_text_color_dark;
    public static final int gfp__ad__shopping_nda_common_text_color_light = com.zalrivia.everytime.R.color.gfp__ad__shopping_nda_common_text_color_light;
    public static final int gfp__ad__shopping_nda_coupon_background_color = com.zalrivia.everytime.R.color.gfp__ad__shopping_nda_coupon_background_color;
    public static final int gfp__ad__shopping_nda_coupon_text_color = com.zalrivia.everytime.R.color.gfp__ad__shopping_nda_coupon_text_color;
    public static final int gfp__ad__shopping_nda_label_background_color = com.zalrivia.everytime.R.color.gfp__ad__shopping_nda_label_background_color;
    public static final int gfp__ad__shopping_nda_label_text_color = com.zalrivia.everytime.R.color.gfp__ad__shopping_nda_label_text_color;

    /**
     * Private constructor blocks instantiation, so the class only serves as a holder of static
     * ids.
     */
    private ColorIds() {}
}
