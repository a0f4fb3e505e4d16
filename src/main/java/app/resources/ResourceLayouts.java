package app.resources;

/** layout resource ids the code reads under this name; the values are those of R.layout. */
public final class ResourceLayouts {
    public static final int gfp__ad__out_stream_video_control_view = com.zalrivia.everytime.R.layout.gfp__ad__out_stream_video_control_view;
    public static final int gfp__ad__out_stream_video_control_view_for_clickable = com.zalrivia.everytime.R.layout.gfp__ad__out_stream_video_control_view_for_clickable;
    public static final int gfp__ad__out_stream_video_view = com.zalrivia.everytime.R.layout.gfp__ad__out_stream_video_view;
    public static final int gfp__ad__out_stream_video_view_for_clickable = com.zalrivia.everytime.R.layout.gfp__ad__out_stream_video_view_for_clickable;

    private ResourceLayouts() {}
}
