package resource;

/** color resource ids the code reads under this name; the values are those of R.color. */
public final class Colors {
    public static final int gfp__ad__placeholder_image_background_dark = com.zalrivia.everytime.R.color.gfp__ad__placeholder_image_background_dark;
    public static final int gfp__ad__placeholder_image_background_light = com.zalrivia.everytime.R.color.gfp__ad__placeholder_image_background_light;

    private Colors() {}
}
