/*
 * Republishes dimension resource ids from the generated R.dimen class as int constants with the
 * same names. A field is an id, not a size. It becomes pixels only through a Resources lookup such
 * as getDimensionPixelSize, which scales by screen density outside this class. There is no state
 * or logic beyond the constants.
 */
package app.resources;

/** dimen resource ids the code reads under this name; the values are those of R.dimen. */
public final class Dimens {
    /**
     * The fields follow name order only, and nothing depends on that order.
     */
    public static final int gfp__ad__ad_choice_right_margin = com.zalrivia.everytime.R.dimen.gfp__ad__ad_choice_right_margin;
    public static final int gfp__ad__ad_choice_top_margin = com.zalrivia.everytime.R.dimen.gfp__ad__ad_choice_top_margin;
    public static final int gfp__ad__ad_mute_base_button_height = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_base_button_height;
    public static final int gfp__ad__ad_mute_base_button_text_size = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_base_button_text_size;
    public static final int gfp__ad__ad_mute_base_height = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_base_height;
    public static final int gfp__ad__ad_mute_base_title_height = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_base_title_height;
    public static final int gfp__ad__ad_mute_base_title_text_size = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_base_title_text_size;
    public static final int gfp__ad__ad_mute_button_horizontal_space = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_button_horizontal_space;
    public static final int gfp__ad__ad_mute_feedback_list_min_vertical_margin = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_feedback_list_min_vertical_margin;
    public static final int gfp__ad__ad_mute_small_base_height = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_small_base_height;
    public static final int gfp__ad__ad_mute_vertical_space = com.zalrivia.everytime.R.dimen.gfp__ad__ad_mute_vertical_space;
    /**
     * DimenIds declares a field of the same name from the same R field, so the two constants
     * always hold equal values and either can be used.
     */
    public static final int gfp__ad__reward_video_button_common_horizontal_margin = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_button_common_horizontal_margin;
    public static final int gfp__ad__reward_video_cta_button_left_margin = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_cta_button_left_margin;
    public static final int gfp__ad__reward_video_cta_button_max_width = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_cta_button_max_width;
    public static final int gfp__ad__reward_video_cta_button_smallest_screen_width = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_cta_button_smallest_screen_width;

    /**
     * Private constructor: the class only carries static ids and is never instantiated.
     */
    private Dimens() {}
}
