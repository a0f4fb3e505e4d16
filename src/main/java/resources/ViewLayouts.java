package resources;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class ViewLayouts {
    public static final int gfp__ad__reward_video_prevent_leave = com.zalrivia.everytime.R.layout.gfp__ad__reward_video_prevent_leave;

    private ViewLayouts() {}
}
