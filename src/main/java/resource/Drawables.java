package resource;

/** drawable resource ids the code reads under this name; the values are those of R.drawable. */
public final class Drawables {
    public static final int gfp__ad__placeholder_image_dark = com.zalrivia.everytime.R.drawable.gfp__ad__placeholder_image_dark;
    public static final int gfp__ad__placeholder_image_light = com.zalrivia.everytime.R.drawable.gfp__ad__placeholder_image_light;

    private Drawables() {}
}
