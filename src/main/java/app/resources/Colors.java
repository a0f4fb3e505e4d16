/*
 * Copies six color resource ids from the generated R.color class into constants, in pairs ending
 * in dark and light. Nothing here chooses between the two in a pair; that is left to the caller.
 */
package app.resources;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class Colors {
    public static final int gfp__ad__ad_mute_background_color_dark = com.zalrivia.everytime.R.color.gfp__ad__ad_mute_background_color_dark;
    public static final int gfp__ad__ad_mute_background_color_light = com.zalrivia.everytime.R.color.gfp__ad__ad_mute_background_color_light;
    public static final int gfp__ad__ad_mute_block_title_color_dark = com.zalrivia.everytime.R.color.gfp__ad__ad_mute_block_title_color_dark;
    public static final int gfp__ad__ad_mute_block_title_color_light = com.zalrivia.everytime.R.color.gfp__ad__ad_mute_block_title_color_light;
    public static final int gfp__ad__ad_mute_font_color_dark = com.zalrivia.everytime.R.color.gfp__ad__ad_mute_font_color_dark;
    public static final int gfp__ad__ad_mute_font_color_light = com.zalrivia.everytime.R.color.gfp__ad__ad_mute_font_color_light;

    /**
     * Private so no instance is created, and the fields are read statically.
     */
    private Colors() {}
}
