package app.resources;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class LayoutIds {
    public static final int gfp__ad__reward_video_close_button = com.zalrivia.everytime.R.layout.gfp__ad__reward_video_close_button;
    public static final int gfp__ad__reward_video_companion = com.zalrivia.everytime.R.layout.gfp__ad__reward_video_companion;
    public static final int gfp__ad__shopping_nda_view = com.zalrivia.everytime.R.layout.gfp__ad__shopping_nda_view;
    public static final int gfp__ad__shopping_nda_view_template = com.zalrivia.everytime.R.layout.gfp__ad__shopping_nda_view_template;
    public static final int gfp__ad__slots_view = com.zalrivia.everytime.R.layout.gfp__ad__slots_view;

    private LayoutIds() {}
}
