package app.resources;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class Layouts {
    public static final int gfp__ad__ad_mute = com.zalrivia.everytime.R.layout.gfp__ad__ad_mute;
    public static final int gfp__ad__reward_video_overlay = com.zalrivia.everytime.R.layout.gfp__ad__reward_video_overlay;

    private Layouts() {}
}
