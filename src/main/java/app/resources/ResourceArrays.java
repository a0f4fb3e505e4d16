package app.resources;

/** array resource ids the code reads under this name; the values are those of R.array. */
public final class ResourceArrays {
    public static final int gfp__ad__ad_mute_feedback_codes = com.zalrivia.everytime.R.array.gfp__ad__ad_mute_feedback_codes;

    private ResourceArrays() {}
}
