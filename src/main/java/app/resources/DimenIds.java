package app.resources;

/** dimen resource ids the code reads under this name; the values are those of R.dimen. */
public final class DimenIds {
    public static final int gfp__ad__reward_video_button_common_horizontal_margin = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_button_common_horizontal_margin;
    public static final int gfp__ad__reward_video_close_button_text_right_padding = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_close_button_text_right_padding;
    public static final int gfp__ad__reward_video_close_button_text_right_padding_for_image = com.zalrivia.everytime.R.dimen.gfp__ad__reward_video_close_button_text_right_padding_for_image;

    private DimenIds() {}
}
