/*
 * Republishes string resource ids from the generated R.string class as int constants with the same
 * names. Each holds an id, and the text is fetched only when code passes it to something like
 * getString, which picks the string for the current locale.
 */
package app.resources;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class ResourceStrings {
    /**
     * The six feedback description ids are declared in alphabetical rather than numeric word
     * order, and nothing here depends on that order.
     */
    public static final int gfp__ad__ad_mute_feedback_desc_five = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_feedback_desc_five;
    public static final int gfp__ad__ad_mute_feedback_desc_four = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_feedback_desc_four;
    public static final int gfp__ad__ad_mute_feedback_desc_one = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_feedback_desc_one;
    public static final int gfp__ad__ad_mute_feedback_desc_six = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_feedback_desc_six;
    public static final int gfp__ad__ad_mute_feedback_desc_three = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_feedback_desc_three;
    public static final int gfp__ad__ad_mute_feedback_desc_two = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_feedback_desc_two;
    public static final int gfp__ad__native_image_ad_desc = com.zalrivia.everytime.R.string.gfp__ad__native_image_ad_desc;
    public static final int gfp__ad__out_stream_video_auto_play_with_time_restriction = com.zalrivia.everytime.R.string.gfp__ad__out_stream_video_auto_play_with_time_restriction;

    /**
     * No instances can be made, since the constructor is private.
     */
    private ResourceStrings() {}
}
