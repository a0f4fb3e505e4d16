/*
 * Holds five string resource ids copied from the generated R.string class under the same names.
 * Being ids rather than text, they must be resolved through Resources to yield a localized string.
 */
package app.resources;

/** string resource ids the code reads under this name; the values are those of R.string. */
public final class Strings {
    public static final int gfp__ad__ad_mute_icon_desc = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_icon_desc;
    public static final int gfp__ad__ad_mute_negative_text_with_privacy = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_negative_text_with_privacy;
    public static final int gfp__ad__ad_mute_negative_text_with_privacy_desc = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_negative_text_with_privacy_desc;
    public static final int gfp__ad__ad_mute_positive_text_with_privacy = com.zalrivia.everytime.R.string.gfp__ad__ad_mute_positive_text_with_privacy;
    public static final int gfp__ad__reward_video_reward_ad_desc = com.zalrivia.everytime.R.string.gfp__ad__reward_video_reward_ad_desc;

    /**
     * Private constructor keeps the class from being instantiated.
     */
    private Strings() {}
}
