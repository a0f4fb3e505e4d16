package app.resources;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class StringIds {
    public static final int gfp__ad__reward_video_companion_ad_desc = com.zalrivia.everytime.R.string.gfp__ad__reward_video_companion_ad_desc;
    public static final int gfp__ad__reward_video_count_text = com.zalrivia.everytime.R.string.gfp__ad__reward_video_count_text;
    public static final int gfp__ad__reward_video_rewarded_text = com.zalrivia.everytime.R.string.gfp__ad__reward_video_rewarded_text;
    public static final int just_now = com.zalrivia.everytime.R.string.just_now;
    public static final int date_format_year_ago = com.zalrivia.everytime.R.string.date_format_year_ago;

    private StringIds() {}
}
