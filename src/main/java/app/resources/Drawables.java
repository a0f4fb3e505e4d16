/*
 * Republishes drawable resource ids from the generated R.drawable class under constants with the
 * same names. Fields hold ids only. A drawable is loaded when an id is passed to something like
 * Resources or ContextCompat, not here. No methods or state exist besides the constants.
 */
package app.resources;

/** drawable resource ids the code reads under this name; the values are those of R.drawable. */
public final class Drawables {
    /**
     * Most names come in dark and light pairs that differ only in their suffix. Nothing here
     * selects a theme, so picking one of a pair is up to the code that reads these ids.
     */
    public static final int gfp__ad__ad_mute_ad_and_close_dark = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_ad_and_close_dark;
    public static final int gfp__ad__ad_mute_ad_and_close_light = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_ad_and_close_light;
    public static final int gfp__ad__ad_mute_ad_close_dark = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_ad_close_dark;
    public static final int gfp__ad__ad_mute_ad_close_light = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_ad_close_light;
    public static final int gfp__ad__ad_mute_back_dark = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_back_dark;
    public static final int gfp__ad__ad_mute_back_light = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_back_light;
    public static final int gfp__ad__ad_mute_negative_button_dark = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_negative_button_dark;
    public static final int gfp__ad__ad_mute_negative_button_light = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_negative_button_light;
    public static final int gfp__ad__ad_mute_positive_button_dark = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_positive_button_dark;
    public static final int gfp__ad__ad_mute_positive_button_light = com.zalrivia.everytime.R.drawable.gfp__ad__ad_mute_positive_button_light;
    /**
     * This id has no dark or light counterpart listed here.
     */
    public static final int gfp__ad__icon_privacy_beside_text = com.zalrivia.everytime.R.drawable.gfp__ad__icon_privacy_beside_text;
    public static final int gfp__ad__icon_privacy_dark = com.zalrivia.everytime.R.drawable.gfp__ad__icon_privacy_dark;
    public static final int gfp__ad__icon_privacy_light = com.zalrivia.everytime.R.drawable.gfp__ad__icon_privacy_light;
    public static final int gfp__ad__naver_text_logo_dark = com.zalrivia.everytime.R.drawable.gfp__ad__naver_text_logo_dark;
    public static final int gfp__ad__naver_text_logo_light = com.zalrivia.everytime.R.drawable.gfp__ad__naver_text_logo_light;
    public static final int gfp__ad__optout_close_dark = com.zalrivia.everytime.R.drawable.gfp__ad__optout_close_dark;
    public static final int gfp__ad__optout_close_light = com.zalrivia.everytime.R.drawable.gfp__ad__optout_close_light;

    /**
     * Private so the class cannot be instantiated.
     */
    private Drawables() {}
}
